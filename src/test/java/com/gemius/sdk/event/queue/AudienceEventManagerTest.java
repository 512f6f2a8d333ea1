package com.gemius.sdk.event.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import com.gemius.sdk.HitServer;
import com.gemius.sdk.event.AudienceConfig;
import com.gemius.sdk.event.AudienceEvent;
import com.gemius.sdk.event.EventType;

import java.util.LinkedList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudienceEventManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HitServer server;

    @Before
    public void setUp() throws Exception {
        // each test gets a manager and stored queue of its own
        GemiusQueues.startAfresh(context);
        server = new HitServer();
        AudienceConfig.getSingleton().setHitCollectorHost(server.url());
        AudienceConfig.getSingleton().setScriptIdentifier("page-id");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void pageView(Context context, String name) {
        AudienceEvent event = new AudienceEvent(context);
        event.setEventType(EventType.PARTIAL_PAGEVIEW);
        event.addExtraParameter("page", name);
        event.sendEvent();
    }

    @Test
    public void pageViewReachesTheHitCollector() {
        pageView(context, "home");

        HitServer.Request hit = server.await(r -> true);
        assertEquals("/redot.gif", hit.path);
        Map<String, String> params = hit.params();
        assertEquals("60", params.get("l"));
        assertEquals("page-id", params.get("id"));
        assertEquals("view", params.get("et"));
        assertEquals("2", params.get("hsrc"));
        assertEquals("home", hit.extra().get("page"));
        assertTrue(hit.header("User-agent"), hit.header("User-agent").contains("GemiusSDK/1.2.9 "));
        assertTrue(drained(AudienceEventManager.getSingleton()));
    }

    @Test
    public void deviceIdIsTheAndroidIdWithoutPlayServicesAndStaysOnceSaved() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(" DeviceUID: a1b2c3", TrackerUtils.getDeviceId());

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        assertEquals(" DeviceUID: a1b2c3", TrackerUtils.getDeviceId());
        pageView(context, "with-id");
        assertTrue(server.await(r -> true).header("User-agent").endsWith(" DeviceUID: a1b2c3"));
    }

    @Test
    public void invalidEventIsRefusedAndNotQueued() {
        AudienceEvent event = new AudienceEvent(context);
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
        AudienceEventManager.getSingleton().networkAvailable = false;
        pageView(context, "a");
        pageView(context, "b");
        // NetPanel's unsent hits are stored beside them and must stay NetPanel's
        LinkedList<QueuedHit> netPanelQueue = new LinkedList<>();
        AudienceEvent other = new AudienceEvent(context);
        other.setScriptIdentifier("netpanel-id");
        netPanelQueue.add(new QueuedHit(other));
        TrackerUtils.saveHitQueue(TrackerUtils.unsentTrackingKey, new HitQueue(netPanelQueue));
        HitServer.idle(200);
        assertEquals(0, server.count(r -> true));

        AudienceEventManager.instance = null;
        AudienceEventManager restored = AudienceEventManager.getSingleton();

        HitServer.Request hit = server.await(r -> true);
        assertEquals(2, hit.query.split("&id=page-id").length - 1);
        assertFalse(hit.query.contains("netpanel-id"));
        assertTrue(drained(restored));
        assertEquals(1, server.count(r -> true));
    }

    @Test
    public void flushTimerSendsWhatWaited() {
        AudienceEventManager manager = AudienceEventManager.getSingleton();
        manager.networkAvailable = false;
        pageView(context, "waiting");
        HitServer.idle(200);
        manager.networkAvailable = true;
        assertEquals(0, server.count(r -> true));

        manager.setFlushInterval(1);
        try {
            assertEquals("waiting", server.await(r -> true).extra().get("page"));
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
        idleUntil(() -> manager.lowBatteryMode, 5000);
        assertTrue(manager.lowBatteryMode);
        HitServer.idle(300);
        assertEquals(0, server.count(r -> true));

        batteryLevel(80);
        HitServer.Request hit = server.await(r -> true);
        assertTrue(hit.query, hit.query.contains("battery_on"));
        assertTrue(hit.query, hit.query.contains("battery_off"));
        assertTrue(hit.query, hit.query.contains("low"));
        assertFalse(manager.lowBatteryMode);
    }

    private static boolean drained(AudienceEventManager manager) {
        idleUntil(() -> manager.eventQueue.isEmpty(), 2000);
        return manager.eventQueue.isEmpty();
    }

    private void batteryLevel(int percent) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }
}
