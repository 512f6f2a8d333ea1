package pl.privozo.api.news;

import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.privozo.api.news.errors.RequestQueueProvider;
import pl.privozo.api.news.requests.ApiRequest;
import standin.StandIns;
import standin.news.NewsApiServer;

/**
 * Runs requests through the app's path (ApiRequest.execute, JsonRpcRequest, a Volley queue held by
 * the application) against the news API stand-in, reached through the stand-in proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInTestBase.QueueApplication.class)
public abstract class StandInTestBase {

    /** Holds the app's Volley queue, as the sport application does. */
    public static class QueueApplication extends Application implements RequestQueueProvider {
        /**
         * Created on first use and kept for the application's life, so every request in a test
         * goes through the same queue.
         */
        private RequestQueue queue;

        @Override
        public RequestQueue getRequestsQueue() {
            if (queue == null) {
                queue = Volley.newRequestQueue(getApplicationContext());
            }
            return queue;
        }
    }

    private StandIns standIns;
    protected NewsApiServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        standIns = new StandIns();
        server = standIns.news;
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void stopServer() throws Exception {
        standIns.close();
    }

    /** Executes the request and returns its result; fails with the Volley error if it fails. */
    public static <T> T call(ApiRequest<T> request) throws VolleyError {
        Object outcome = run(request);
        // The error listener is the only place a VolleyError is stored, so this tells failure from
        // success.
        if (outcome instanceof VolleyError) {
            throw (VolleyError) outcome;
        }
        // Unchecked but sound: a non-error outcome was stored by the Listener<T>, so it is a T or
        // null.
        @SuppressWarnings("unchecked") T result = (T) outcome;
        return result;
    }

    /** Executes the request, which must fail, and returns its error. */
    protected VolleyError failure(ApiRequest<?> request) {
        Object outcome = run(request);
        if (!(outcome instanceof VolleyError)) {
            throw new AssertionError("expected an error, got " + outcome);
        }
        return (VolleyError) outcome;
    }

    private static <T> Object run(ApiRequest<T> request) {
        // One-element arrays because the anonymous listeners can only write through effectively
        // final references.
        final Object[] outcome = new Object[1];
        final boolean[] done = new boolean[1];
        request.setSuccessListener(new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                outcome[0] = response;
                // Kept apart from outcome so that a null response still ends the wait.
                done[0] = true;
            }
        });
        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                outcome[0] = error;
                done[0] = true;
            }
        });
        request.execute();
        // Waits, up to the 15000 limit, until either listener has run.
        idleUntil(() -> done[0], 15000);
        return outcome[0];
    }
}
