/*
 * Drives the Tracker2 singleton through a launch-time measure and a focus change. It then runs the
 * main looper until the test server holds at least two pings, for at most ten seconds. Finally it
 * checks that exactly two arrived and that, between them, they carry the performance event with
 * TINIT, the got_focus event and the DV.
 */
package pl.privozo.api.analytics;

import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import java.util.List;

import org.junit.Test;

import pl.privozo.api.news.StandInTestBase;

/** The metrics pings reach the metrics host. */
public class Tracker2Test extends StandInTestBase {

    @Test
    public void launchTimeAndFocusAreReported() throws Exception {
        Tracker2.setContext(activity.getApplicationContext());
        Tracker2 tracker = Tracker2.getInstance();
        tracker.setDV("sport/android");
        tracker.startLaunchTimeLog();
        tracker.stopLaunchTimeLog();
        tracker.gotFocus();
        tracker.lostFocus();

        idleUntil(() -> server.getPings().size() >= 2, 10000);
        List<String> pings = server.getPings();
        String all = String.valueOf(pings);
        assertTrue(all, pings.size() == 2);
        assertTrue(all, all.contains("RT=PerfEvent") && all.contains("&TINIT="));
        // The DV set as sport/android is sent with a trailing slash.
        assertTrue(all, all.contains("VE=got_focus") && all.contains("DV=sport/android/"));
    }
}
