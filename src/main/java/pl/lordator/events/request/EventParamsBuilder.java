/*
 * Turns a log of analytics events into a JSON array string. createJsonParams walks the log and
 * drops each event whose account is in the blocked list. Every remaining event becomes one JSON
 * object, whose keys are short wire names looked up in the static PARAM_NAMES table and whose
 * values are URL-encoded. Fields with no table entry keep their own key, fields with a null value
 * are dropped, and an event left with no fields adds nothing to the array.
 */
package pl.lordator.events.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.lordator.sdk.core.json.model.JsonArray;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.util.format.ReflectiveStrings;
import pl.lordator.analytics.log.EventLog;
import pl.lordator.analytics.event.BaseEvent;
import pl.lordator.analytics.event.Field;
import pl.lordator.analytics.event.FieldKey;
import pl.lordator.mediastats.event.AdRequestField;
import pl.lordator.mediastats.event.CommonField;
import pl.lordator.mediastats.event.ErrorField;
import pl.lordator.mediastats.event.PlaybackField;
import pl.lordator.mediastats.event.PlaybackStartField;
import pl.lordator.mediastats.event.RetryField;
import pl.lordator.mediastats.event.TprAltField;
import pl.lordator.mediastats.event.TprField;
import pl.lordator.analytics.event.video.AdMetric;
import pl.lordator.analytics.event.video.KropkaField;

public final class EventParamsBuilder {

    /**
     * Maps field enum constants to wire parameter names. The LinkedHashMap fixes the scan order of
     * the lookup in createJsonParams, where the first matching entry wins. Several constants share
     * one name; for example, ErrorField.RETRY and RetryField.RETRY both become "retry", so a name
     * cannot be mapped back to a single field.
     */
    private static Map<Enum, String> PARAM_NAMES;

    static {
        PARAM_NAMES = new LinkedHashMap();
        PARAM_NAMES.put( FieldKey.ACCOUNT_NAME, "_ac" );
        PARAM_NAMES.put( FieldKey.EVENT_NAME, "_et" );
        PARAM_NAMES.put( FieldKey.UUID, "_gu" );
        PARAM_NAMES.put( ErrorField.ERROR_MESSAGE, "errorMessage" );
        PARAM_NAMES.put( ErrorField.ERROR_NUMBER, "errorNumber" );
        PARAM_NAMES.put( ErrorField.INIT_AFFECTED, "initaffected" );
        PARAM_NAMES.put( ErrorField.START_AFFECTED, "startaffected" );
        PARAM_NAMES.put( ErrorField.PLAYBACK_AFFECTED, "playbackaffected" );
        PARAM_NAMES.put( ErrorField.TERMINAL_ERROR, "terminalError" );
        PARAM_NAMES.put( ErrorField.RETRY, "retry" );
        PARAM_NAMES.put( ErrorField.REQUEST_TIME, "time" );
        PARAM_NAMES.put( ErrorField.STEP, "step" );
        PARAM_NAMES.put( TprField.TPR, "tpr" );
        PARAM_NAMES.put( CommonField.EVENT_TYPE, "eventType" );
        PARAM_NAMES.put( CommonField.PUBLICATION_ID, "mvp" );
        PARAM_NAMES.put( CommonField.PAGE_URL, "pageUrl" );
        PARAM_NAMES.put( CommonField.SESSION_ID, "sessionId" );
        PARAM_NAMES.put( CommonField.INTERFACE, "interface" );
        PARAM_NAMES.put( CommonField.VERSION, "version" );
        PARAM_NAMES.put( CommonField.TYPE, "type" );
        PARAM_NAMES.put( CommonField.TIMESTAMP, "timestamp" );
        PARAM_NAMES.put( RetryField.COUNT, "count" );
        PARAM_NAMES.put( RetryField.RETRY, "retry" );
        PARAM_NAMES.put( RetryField.REQUEST_TIME, "time" );
        PARAM_NAMES.put( AdRequestField.COUNT, "count" );
        PARAM_NAMES.put( AdRequestField.STEP, "step" );
        PARAM_NAMES.put( AdRequestField.REQUEST_TIME, "time" );
        PARAM_NAMES.put( AdRequestField.AD_BLOCK_NUMBER, "adBlockNumber" );
        PARAM_NAMES.put( AdRequestField.AD_COUNT, "adCount" );
        PARAM_NAMES.put( AdRequestField.AD_NUMBER, "adNumber" );
        PARAM_NAMES.put( AdRequestField.AD_TYPE, "adType" );
        PARAM_NAMES.put( PlaybackField.CONTENT_TYPE, "contentType" );
        PARAM_NAMES.put( PlaybackField.BUFFERING, "buffering" );
        PARAM_NAMES.put( PlaybackField.ERROR, "error" );
        PARAM_NAMES.put( PlaybackField.FULL_SCREEN, "fullscreen" );
        PARAM_NAMES.put( PlaybackField.PAUSED, "paused" );
        PARAM_NAMES.put( PlaybackField.PLAYING, "playing" );
        PARAM_NAMES.put( PlaybackField.WAITING, "waiting" );
        PARAM_NAMES.put( PlaybackField.URI, "uri" );
        PARAM_NAMES.put( PlaybackField.CALLBACK, "callback" );
        PARAM_NAMES.put( PlaybackField.BITRATE, "bitrate" );
        PARAM_NAMES.put( PlaybackField.AD_NUMBER, "adNumber" );
        PARAM_NAMES.put( PlaybackField.AD_BLOCK_NUMBER, "adBlockNumber" );
        PARAM_NAMES.put( PlaybackField.AD_TYPE, "adType" );
        PARAM_NAMES.put( PlaybackStartField.TPPR, "tppr" );
        PARAM_NAMES.put( TprAltField.TPR, "tpr" );
        // The KropkaField constants map to short upper-case codes rather than readable names.
        PARAM_NAMES.put( KropkaField.SCREEN_RESOLUTION, "CW" );
        PARAM_NAMES.put( KropkaField.SCREEN_RESOLUTION_COLOR, "CS" );
        PARAM_NAMES.put( KropkaField.REQUEST_URL, "DU" );
        PARAM_NAMES.put( KropkaField.SITE_AREA, "DA" );
        PARAM_NAMES.put( KropkaField.DOC_VIRTUAL_ADDRESS, "DV" );
        PARAM_NAMES.put( KropkaField.TIMESTAMP_RR, "RR" );
        PARAM_NAMES.put( KropkaField.DETAIL_DATA, "VC" );
        PARAM_NAMES.put( KropkaField.EVENT, "VE" );
        PARAM_NAMES.put( KropkaField.EVENT_NAME, "RT" );
        PARAM_NAMES.put( KropkaField.DOCUMENT_REFERRER, "DR" );
        PARAM_NAMES.put( KropkaField.UNIQUE_REQUEST_ID, "RI" );
        PARAM_NAMES.put( KropkaField.TENANT_ID, "TID" );
        PARAM_NAMES.put( KropkaField.VIDEO_LENGTH, "VT" );
        PARAM_NAMES.put( KropkaField.CURRENT_PLAYER_POSITION, "VP" );
        PARAM_NAMES.put( KropkaField.DOC_OWNER, "DO" );
        PARAM_NAMES.put( KropkaField.PLAYER_TYPE, "VS" );
        PARAM_NAMES.put( KropkaField.PLAYER_VERSION, "XI" );
        PARAM_NAMES.put( KropkaField.TPR, "TPR" );
        PARAM_NAMES.put( KropkaField.TPPR, "TPPR" );
        PARAM_NAMES.put( KropkaField.GENERATED_IP, "IP" );
        PARAM_NAMES.put( KropkaField.GENERATED_IV, "IV" );
        PARAM_NAMES.put( KropkaField.TIMESTAMP, "C1" );
        PARAM_NAMES.put( KropkaField.EVENT_COUNT, "VEN" );
        PARAM_NAMES.put( AdMetric.AD_COUNT, "PAC" );
    }

    /**
     * Returns the JSON array as a string. A null blockedAccounts disables filtering. Otherwise
     * matching uses equals, so it is exact and case-sensitive. For example, with the blocked list
     * ["a"], events for accounts "a", "b" and "a" yield an array holding only the object for "b".
     */
    public static String createJsonParams( EventLog events, List<String> blockedAccounts ) {
        JsonArray jsonArr = new JsonArray();
        Iterator eventIterator = events.iterator();

        // These nested loops have no exit condition of their own. The only way out is the return
        // once the event iterator is exhausted.
        while( true) {
            while( true ) {
                BaseEvent event;
                String account;
                boolean isBlockedAccount;
                // Keeps pulling events until it finds one whose account is not blocked, or runs
                // out and returns the finished array.
                do {
                    if( !eventIterator.hasNext() ) {
                        return jsonArr.toString();
                    }

                    event = (BaseEvent) eventIterator.next();
                    account = event.getAccount();
                    isBlockedAccount = false;
                    if( blockedAccounts != null ) {
                        Iterator blockedIterator = blockedAccounts.iterator();

                        while( blockedIterator.hasNext() ) {
                            String blockedAccount = (String) blockedIterator.next();
                            if( blockedAccount.equals( account ) ) {
                                isBlockedAccount = true;
                                break;
                            }
                        }
                    }
                } while( isBlockedAccount );

                // One JSON object per surviving event, filled in the event's own field order.
                JsonObject jsonObj = new JsonObject();
                Iterator fieldIterator = event.iterator();

                while( fieldIterator.hasNext() ) {
                    Field field = (Field) fieldIterator.next();
                    String fieldValue = field.getValue();
                    // A null value is skipped, so the field is absent from the object rather than
                    // written as null.
                    if( fieldValue != null ) {
                        try {
                            // Falls back to the field's own key when no table entry matches.
                            String fieldName = field.getKey();
                            // Linear search of the table. field.is decides whether a constant
                            // applies to this field, and the first hit in insertion order supplies
                            // the name.
                            Iterator<Map.Entry<Enum, String>> entryIterator = PARAM_NAMES.entrySet().iterator();

                            while( entryIterator.hasNext() ) {
                                Map.Entry<Enum, String> entry = entryIterator.next();
                                if( field.is( entry.getKey() ) ) {
                                    fieldName = entry.getValue();
                                    break;
                                }
                            }

                            // Values are form-encoded with the shared ReflectiveStrings charset
                            // before going into the JSON. For example, "a b&c" becomes "a+b%26c".
                            jsonObj.add( fieldName, URLEncoder.encode( fieldValue, ReflectiveStrings.charset.name() ) );
                        } catch( UnsupportedEncodingException e ) {
                            e.printStackTrace();
                        }
                    }
                }

                // An event whose fields were all null or all failed to encode would give an empty
                // object, and that object is left out of the array.
                if( jsonObj.size() > 0 ) {
                    jsonArr.add( jsonObj );
                }
            }
        }
    }
}
