/*
 * Calls the receiver's onReceive directly with a push intent. It then checks, through the shadow
 * application, the service intent started next: it keeps the same action, is limited to the app's
 * own package, carries the JSON payload unchanged and adds an "i" extra naming the notification
 * icon.
 */
package pl.privozo.sport.internal.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushGcmBroadcastReceiverTest {

    @Test
    public void aPushIsHandedOnWithTheLollipopNotificationIcon() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("pw_data_json_string", "{\"title\":\"Gol!\"}");

        new PushGcmBroadcastReceiver().onReceive(app, push);

        // If no service was started, this returns null and the next line fails with a
        // NullPointerException.
        Intent handedOn = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.RECEIVE", handedOn.getAction());
        assertEquals(app.getPackageName(), handedOn.getPackage());
        assertEquals("notification_lollipop", handedOn.getStringExtra("i"));
        assertEquals("{\"title\":\"Gol!\"}", handedOn.getStringExtra("pw_data_json_string"));
    }
}
