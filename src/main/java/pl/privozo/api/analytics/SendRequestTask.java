package pl.privozo.api.analytics;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one metrics URL as a GET on the calling thread; the reply is read and dropped.
 */
final class SendRequestTask implements Runnable {

	final Tracker2 tracker;
	final String url;

	SendRequestTask(Tracker2 tracker, String url) {
		this.tracker = tracker;
		this.url = url;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Each connect or read fails after 10 seconds of silence instead of holding this
			// thread.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[1024];
			// The body is read to its end, where read returns -1, before the stream is closed.
			while (in.read(buffer) >= 0) {
				// drop the reply
			}
			in.close();
		} catch (IOException e) {
			Log.w("Tracker2", "Unable to send " + url, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
