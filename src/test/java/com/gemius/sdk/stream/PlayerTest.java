/*
 * Sends stream events through a Gemius Player to the collector and checks the parameters of a
 * new-program event, a play event and an ad skip event. The player is also serialized and read
 * back, and the copy needs setContext before it sends. The default locale stays Turkish throughout
 * and is put back in finally.
 */
package com.gemius.sdk.stream;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.gemius.sdk.GemiusHits;
import com.gemius.sdk.event.queue.GemiusQueues;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;
import standin.gemius.GemiusServer;
import standin.gemius.GemiusServer.Event;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void programAndAdEventsGoAsStreamHits() throws Exception {
        // Empty queues and stopped senders first, so only this test's hits reach the server.
        GemiusQueues.startAfresh(context);
        // a device in Turkish still names the events and types with a dotted i
        Locale before = Locale.getDefault();
        // In this locale "VIDEO".toLowerCase() gives a dotless ı, so matching "video" below shows
        // the names are not lower-cased with the default locale.
        Locale.setDefault(new Locale("tr", "TR"));
        try (StandIns standIns = new StandIns()) {
            GemiusServer server = standIns.gemius;
            Player player = new Player("player-1", GemiusServer.COLLECTOR_HOST, "stream-id", new PlayerData());
            player.setContext(context);

            ProgramData program = new ProgramData();
            program.setName("Match");
            // A duration of -1 reaches the collector as the text -1.
            program.setDuration(-1);
            program.setProgramType(ProgramData.ProgramType.VIDEO);
            player.newProgram("prog-7", program);
            // Events are matched by their event extra, because one hit can carry several events.
            Event hit = GemiusHits.awaitEvent(server, e -> "new_program".equals(e.extra.get("event")));
            assertEquals("stream-id", hit.params.get("id"));
            assertEquals("stream", hit.params.get("et"));
            Map<String, String> extra = hit.extra;
            assertEquals("player-1", extra.get("player"));
            assertEquals("prog-7", extra.get("program"));
            assertEquals("Match", extra.get("name"));
            assertEquals("-1", extra.get("duration"));
            assertEquals("video", extra.get("programType"));

            EventProgramData play = new EventProgramData();
            play.setAutoPlay(true);
            play.setVolume(70);
            // Offset 12, the autoplay flag and volume 70 all arrive as text extras.
            player.programEvent("prog-7", 12, Player.EventType.PLAY, play);
            extra = GemiusHits.awaitEvent(server, e -> "play".equals(e.extra.get("event"))).extra;
            assertEquals("12", extra.get("offset"));
            assertEquals("true", extra.get("autoPlay"));
            assertEquals("70", extra.get("volume"));

            // a player restored from saved state goes on once it has a context again
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // A Java serialization round trip, which needs Player to be Serializable.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(player);
            }
            Player restored = (Player) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            restored.setContext(context);
            EventAdData ad = new EventAdData();
            ad.setAdPosition(2);
            ad.setBreakSize(3);
            // The skip carries the ad id, the player id set before serialization, and position 2
            // and break size 3.
            restored.adEvent("prog-7", "ad-1", 12, Player.EventType.SKIP, ad);
            extra = GemiusHits.awaitEvent(server, e -> "skip".equals(e.extra.get("event"))).extra;
            assertEquals("ad-1", extra.get("ad"));
            assertEquals("player-1", extra.get("player"));
            assertEquals("2", extra.get("adPosition"));
            assertEquals("3", extra.get("breakSize"));
        } finally {
            // Puts the locale back so that later tests in the same JVM do not run in Turkish.
            Locale.setDefault(before);
        }
    }
}
