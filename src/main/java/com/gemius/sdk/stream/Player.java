/*
 * Turns player calls into stream hits. Each public method picks an event name and which of
 * program, ad and offset apply. send() then builds one AudienceEvent with the player's host,
 * script identifier and identifier, adds the player's data and the call's data as extra
 * parameters, and sends it. The context must be set before the first call, since every hit is made
 * with it.
 */
package com.gemius.sdk.stream;

import android.content.Context;

import com.gemius.sdk.event.AudienceEvent;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

/**
 * Stream measurement of one player: each new program or ad and each player event goes as a
 * stream hit, through the Audience queue, to the player's hit collector host and script
 * identifier.
 */
public class Player implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum EventType {
        PLAY, PAUSE, STOP, COMPLETE, SKIP, BUFFER, BREAK, CLOSE, CHANGE_RES, CHANGE_QUAL, CHANGE_VOL
    }

    private final String playerId;
    private final String serverHost;
    private final String scriptIdentifier;
    private final PlayerData playerData;
    /**
     * Not written when the player is serialized, unlike the identifiers and the player data.
     */
    private transient Context context;

    public Player(String playerId, String serverHost, String scriptIdentifier, PlayerData playerData) {
        this.playerId = playerId;
        this.serverHost = serverHost;
        this.scriptIdentifier = scriptIdentifier;
        this.playerData = playerData;
    }

    /**
     * Needed before the first hit, and again after the player was restored.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void newProgram(String programId, ProgramData data) {
        // A new program hit carries the program identifier only, with no ad and no offset.
        send("new_program", programId, null, null, data);
    }

    public void newAd(String adId, AdData data) {
        send("new_ad", null, adId, null, data);
    }

    /**
     * offset: the program's playback time in seconds.
     */
    public void programEvent(String programId, Integer offset, EventType type, EventProgramData data) {
        // The event name is the constant in lower case, so CHANGE_VOL goes as "change_vol" and
        // renaming a constant changes what the server gets. Locale.ROOT keeps the result the same
        // on every device locale.
        send(type.name().toLowerCase(Locale.ROOT), programId, null, offset, data);
    }

    public void adEvent(String programId, String adId, Integer offset, EventType type, EventAdData data) {
        send(type.name().toLowerCase(Locale.ROOT), programId, adId, offset, data);
    }

    private void send(String event, String programId, String adId, Integer offset, StreamData data) {
        AudienceEvent hit = new AudienceEvent(context);
        hit.setHitCollectorHost(serverHost);
        hit.setScriptIdentifier(scriptIdentifier);
        hit.setEventType(com.gemius.sdk.event.EventType.STREAM);
        hit.addExtraParameter("player", playerId);
        hit.addExtraParameter("event", event);
        if (programId != null) {
            hit.addExtraParameter("program", programId);
        }
        if (adId != null) {
            hit.addExtraParameter("ad", adId);
        }
        if (offset != null) {
            // A null offset leaves the parameter out, while 0 is sent as "0".
            hit.addExtraParameter("offset", String.valueOf(offset));
        }
        // Player data is added first, then the call's data, and a null set is skipped.
        // StreamData.put drops null values, so none of these entries is null.
        for (StreamData values : new StreamData[] {playerData, data}) {
            if (values != null) {
                for (Map.Entry<String, String> value : values.values.entrySet()) {
                    hit.addExtraParameter(value.getKey(), value.getValue());
                }
            }
        }
        hit.sendEvent();
    }
}
