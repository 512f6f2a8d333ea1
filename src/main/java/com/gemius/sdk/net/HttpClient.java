package com.gemius.sdk.net;

import android.content.SharedPreferences;

import com.gemius.sdk.GemiusSdk;
import com.gemius.sdk.event.queue.TrackerUtils;
import com.gemius.sdk.util.DeviceUtils;
import com.gemius.sdk.util.SdkContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * HTTP requests of the SDK. Cookies that the servers set are kept (and stored in the SDK
 * preferences) and sent back, unless they were disabled in GemiusSdk.
 */
public final class HttpClient {

	private static final String cookiesKey = "pref_cookies";

	private static CookieManager cookieManager;

	/**
	 * Opens a connection with the user agent, the NetPanel UID (when given) and extra headers
	 * (may be null), plus the stored cookies.
	 */
	public static HttpURLConnection makeRequest(URL url, String userAgent, String uid, Map<String, String> headers)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Both limits are 30 s. A stalled or unreachable server then fails with an IOException.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		connection.setRequestProperty("User-Agent", userAgent);
		if (uid != null) {
			connection.setRequestProperty("X-NetPanel-UID", uid);
		}
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (GemiusSdk.areCookiesEnabled()) {
			// The matching cookies come back under the "Cookie" key and are joined into one
			// header, e.g. "a=1; b=2". A URL that is not a valid URI goes out without cookies.
			try {
				Map<String, List<String>> cookies = getCookieManager().get(url.toURI(), Collections.<String, List<String>>emptyMap());
				List<String> values = cookies.get("Cookie");
				if (values != null && !values.isEmpty()) {
					connection.setRequestProperty("Cookie", android.text.TextUtils.join("; ", values));
				}
			} catch (URISyntaxException e) {
			}
		}
		return connection;
	}

	/**
	 * Sends the request made by makeRequest (as a POST of body when body is not null) and reads
	 * the whole answer. A status of 400 or more throws an IOException. Returns what the handler
	 * parses from the body, or the status when there is no handler. userAgent and uid are the
	 * values given to makeRequest.
	 */
	public static Object doRequest(HttpURLConnection connection, String userAgent, String uid, String body,
			ResponseHandler handler) throws IOException, ResponseException {
		try {
			if (body != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// Stored before the status check, so cookies set on an error answer are kept too.
			storeCookies(connection);
			if (status >= 400) {
				throw new IOException("HTTP " + status + " for " + connection.getURL());
			}
			InputStream in = connection.getInputStream();
			try {
				if (handler != null) {
					return handler.parseResponse(in);
				}
				// With no handler, the body is read to its end and thrown away.
				byte[] buffer = new byte[4096];
				while (in.read(buffer) != -1) {
				}
				return status;
			} finally {
				in.close();
			}
		} finally {
			// Runs on every path, including a failed write or a handler that throws.
			connection.disconnect();
		}
	}

	/**
	 * Forgets every cookie, in memory and in storage.
	 */
	public static synchronized void clearCookies() {
		// Synchronized with storeCookies, so no store lands between the wipe and the save.
		getCookieManager().getCookieStore().removeAll();
		saveCookies();
	}

	private static synchronized void storeCookies(HttpURLConnection connection) {
		// Checked again here, because disableCookies may have run after makeRequest.
		if (!GemiusSdk.areCookiesEnabled() || connection.getHeaderField("Set-Cookie") == null) {
			return;
		}
		// A cookie that cannot be stored never fails the request.
		try {
			getCookieManager().put(connection.getURL().toURI(), connection.getHeaderFields());
			saveCookies();
		} catch (Exception e) {
		}
	}

	/**
	 * The jar is filled from storage when it is first used.
	 */
	private static synchronized CookieManager getCookieManager() {
		if (cookieManager == null) {
			cookieManager = new CookieManager();
			SharedPreferences preferences = SdkContext.getSdkPreferences();
			// Missing preferences, or a stored value that is not a list, leave the jar empty.
			Object stored = preferences == null ? null : TrackerUtils.deserialize(preferences.getString(cookiesKey, ""));
			if (stored instanceof ArrayList) {
				for (Object cookie : (ArrayList) stored) {
					// Stored cookies are added under no URI.
					cookieManager.getCookieStore().add(null, ((SerializableCookie) cookie).getCookie());
				}
			}
		}
		return cookieManager;
	}

	private static void saveCookies() {
		SharedPreferences preferences = SdkContext.getSdkPreferences();
		if (preferences == null) {
			return;
		}
		ArrayList<SerializableCookie> cookies = new ArrayList<SerializableCookie>();
		// cookieManager is not null here, because both callers go through getCookieManager first.
		for (HttpCookie cookie : cookieManager.getCookieStore().getCookies()) {
			cookies.add(new SerializableCookie(cookie));
		}
		DeviceUtils.commitOrApplyPreferences(preferences.edit().putString(cookiesKey, TrackerUtils.serialize(cookies)));
	}
}
