/*
 * Checks that UserAgent, when first asked from a worker thread, builds the agent from three parts:
 * the app name and version, the SDK version, and the WebView agent from its first parenthesis
 * onward. It also checks that the agent is then reused.
 */
package com.gemius.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.webkit.WebSettings;

import com.gemius.sdk.GemiusSdk;
import com.gemius.sdk.util.SdkContext;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.lordator.testing.StaticFields;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserAgentTest {

    @Test
    public void workerThreadGetsTheAppAndWebViewAgentBuiltOnTheMainThread() throws Exception {
        StaticFields.set(UserAgent.class, "userAgent", null);
        SdkContext.set(RuntimeEnvironment.getApplication());
        GemiusSdk.setAppInfo("Sport", "2.1");

        FutureTask<String> worker = new FutureTask<>(UserAgent::getUserAgent);
        new Thread(worker).start();
        // The main looper keeps running while this waits, because the WebView agent is built on
        // the main thread.
        idleUntil(worker::isDone, 10000);

        String webView = WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication());
        assertEquals("Sport/2.1 GemiusSDK/1.2.9 " + webView.substring(webView.indexOf("(")), worker.get());
        // The same reference from a second call shows that the first result is kept.
        assertTrue(worker.get() == UserAgent.getUserAgent());
    }
}
