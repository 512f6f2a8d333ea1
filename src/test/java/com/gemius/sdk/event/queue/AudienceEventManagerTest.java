/*
 * Tests how AudienceEventManager queues audience hits and sends them to the collector. It covers
 * the shape of a page view hit, the saved device id, rejection of an invalid event, a stored queue
 * surviving a restart, the flush timer and the pause while the battery is low. Tests set the
 * singleton's fields directly, so setUp resets the queues and points AudienceConfig at the server
 * before each one.
 */
package com.gemius.sdk.event.queue;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import com.gemius.sdk.GemiusHits;
import com.gemius.sdk.event.AudienceConfig;
import com.gemius.sdk.event.AudienceEvent;
import com.gemius.sdk.event.EventType;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;
import standin.gemius.GemiusServer;
import standin.gemius.GemiusServer.Hit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudienceEventManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIns standIns;
    private GemiusServer server;

    @Before
    public void setUp() throws Exception {
        // each test gets a manager and stored queue of its own
        GemiusQueues.startAfresh(context);
        standIns = new StandIns();
        server = standIns.gemius;
        AudienceConfig.getSingleton().setHitCollectorHost(GemiusServer.COLLECTOR_HOST);
        AudienceConfig.getSingleton().setScriptIdentifier("page-id");
    }

    @After
    public void tearDown() throws Exception {
        standIns.close();
    }

    /**
     * Sends a partial page view tagged with the given page name; the other tests use it as their
     * standard event.
     */
    private static void pageView(Context context, String name) {
        AudienceEvent event = new AudienceEvent(context);
        event.setEventType(EventType.PARTIAL_PAGEVIEW);
        event.addExtraParameter("page", name);
        event.sendEvent();
    }

    @Test
    public void pageViewReachesTheHitCollector() {
        pageView(context, "home");

        Hit hit = GemiusHits.await(server, r -> true);
        assertEquals("/redot.gif", hit.path);
        assertEquals("60", hit.params.get("l"));
        Map<String, String> params = hit.events.get(0).params;
        assertEquals("page-id", params.get("id"));
        assertEquals("view", params.get("et"));
        assertEquals("2", params.get("hsrc"));
        assertEquals("home", hit.events.get(0).extra.get("page"));
        // The assertion message is the whole user agent, so it is shown when the SDK name and
        // version are missing.
        assertTrue(hit.header("User-agent"), hit.header("User-agent").contains("GemiusSDK/1.2.9 "));
        assertTrue(drained(AudienceEventManager.getSingleton()));
    }

    @Test
    public void deviceIdIsTheAndroidIdWithoutPlayServicesAndStaysOnceSaved() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The id is the ANDROID_ID, prefixed as it appears at the end of the user agent.
        assertEquals(" DeviceUID: a1b2c3", TrackerUtils.getDeviceId());

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        // Changing ANDROID_ID afterwards has no effect: the first id read is kept and reused.
        assertEquals(" DeviceUID: a1b2c3", TrackerUtils.getDeviceId());
        pageView(context, "with-id");
        assertTrue(GemiusHits.await(server, r -> true).header("User-agent").endsWith(" DeviceUID: a1b2c3"));
    }

    @Test
    public void invalidEventIsRefusedAndNotQueued() {
        AudienceEvent event = new AudienceEvent(context);
        // An empty script identifier makes sendEvent throw IllegalArgumentException before
        // anything reaches the queue.
        event.setScriptIdentifier("");
        try {
            event.sendEvent();
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(AudienceEventManager.getSingleton().eventQueue.isEmpty());
    }

    @Test
    public void queuedHitsSurviveARestartAndGoOutTogetherWhenTheNetworkReturns() {
        // With the network marked unavailable, the page views are queued and not sent.
        AudienceEventManager.getSingleton().networkAvailable = false;
        pageView(context, "a");
        pageView(context, "b");
        // NetPanel's unsent hits are stored beside them and must stay NetPanel's
        LinkedList<QueuedHit> netPanelQueue = new LinkedList<>();
        AudienceEvent other = new AudienceEvent(context);
        other.setScriptIdentifier("netpanel-id");
        netPanelQueue.add(new QueuedHit(other));
        // Saved under unsentTrackingKey, this netpanel-id entry must not show up among the
        // audience hits restored below.
        TrackerUtils.saveHitQueue(TrackerUtils.unsentTrackingKey, new HitQueue(netPanelQueue));
        GemiusHits.idle(200);
        assertEquals(0, GemiusHits.count(server, r -> true));

        // Clearing instance makes getSingleton build a new manager, as after a restart; that
        // manager sends both stored page views together in one hit.
        AudienceEventManager.instance = null;
        AudienceEventManager restored = AudienceEventManager.getSingleton();

        Hit hit = GemiusHits.await(server, r -> true);
        assertEquals("[page-id, page-id]", hit.events.stream().map(e -> e.params.get("id")).collect(toList()).toString());
        assertTrue(drained(restored));
        // Exactly one hit in all: the two page views went out together, and this manager did not
        // send the NetPanel entry.
        assertEquals(1, GemiusHits.count(server, r -> true));
    }

    @Test
    public void flushTimerSendsWhatWaited() {
        AudienceEventManager manager = AudienceEventManager.getSingleton();
        manager.networkAvailable = false;
        pageView(context, "waiting");
        GemiusHits.idle(200);
        // The network comes back with nothing sent, so only the timer set below can cause the
        // flush.
        manager.networkAvailable = true;
        assertEquals(0, GemiusHits.count(server, r -> true));

        // A flush interval of 1 starts periodic flushing; setting null in finally stops it, so the
        // timer does not outlive the test.
        manager.setFlushInterval(1);
        try {
            assertEquals("waiting", GemiusHits.await(server, r -> true).events.get(0).extra.get("page"));
        } finally {
            manager.setFlushInterval(null);
        }
    }

    @Test
    public void lowBatteryPausesSendingUntilTheBatteryRecovers() {
        batteryLevel(15);
        AudienceEventManager manager = AudienceEventManager.getSingleton();
        manager.setPowerSavingMode(true);
        pageView(context, "low");
        // Power saving plus a low battery puts the manager into lowBatteryMode, and nothing is
        // sent while it lasts.
        idleUntil(() -> manager.lowBatteryMode, 5000);
        assertTrue(manager.lowBatteryMode);
        GemiusHits.idle(300);
        assertEquals(0, GemiusHits.count(server, r -> true));

        // At 80 percent sending resumes. The one hit awaited carries the held page view followed
        // by battery_on and battery_off, each read from _et or else from page.
        batteryLevel(80);
        List<String> events = GemiusHits.await(server, r -> true).events.stream()
                .map(e -> e.extra.getOrDefault("_et", e.extra.get("page"))).collect(toList());
        assertEquals("[low, battery_on, battery_off]", events.toString());
        assertFalse(manager.lowBatteryMode);
    }

    /**
     * Waits up to two seconds for the queue to empty, then reports whether it did.
     */
    private static boolean drained(AudienceEventManager manager) {
        idleUntil(() -> manager.eventQueue.isEmpty(), 2000);
        return manager.eventQueue.isEmpty();
    }

    /**
     * With scale 100 the level is the percentage, so 15 means 15 percent. Because the broadcast is
     * sticky, receivers registered later still see it.
     */
    private void batteryLevel(int percent) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }
}
