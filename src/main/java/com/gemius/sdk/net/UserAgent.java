/*
 * Builds and caches one user agent string for the process: optional app info, then an SDK prefix,
 * then the WebView default user agent from its first '(' onward. The build runs on the main
 * thread. getUserAgent either builds it directly there, or posts a UserAgentUpdater to the main
 * looper and waits on lock until that runnable notifies. Both paths share the cached userAgent
 * field, and once it is set it is returned without rebuilding.
 */
package com.gemius.sdk.net;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gemius.sdk.GemiusSdk;
import com.gemius.sdk.util.SdkContext;

import java.lang.reflect.Constructor;

public final class UserAgent {

	/**
	 * Monitor shared with UserAgentUpdater: the waiting caller waits on it, and the main-thread
	 * runnable builds and notifies while holding it.
	 */
	static Object lock = new Object();
	
	private static String userAgent;

	/**
	 * Creates WebSettings through its declared (Context, WebView) constructor by reflection; if
	 * any step throws, it reads the settings of a new WebView instead.
	 */
	private static String getWebViewUserAgent(Context context) {
		String userAgent = null;
		WebView webView = null;
		try {
			Constructor<WebSettings> webSettingsConstructor = WebSettings.class
					.getDeclaredConstructor(new Class<?>[] { Context.class, WebView.class });
			webSettingsConstructor.setAccessible(true);
			try {
				WebSettings settings = webSettingsConstructor.newInstance(new Object[] { context, webView });
				userAgent = settings.getUserAgentString();
			} finally {
				webSettingsConstructor.setAccessible(false);
			}
		} catch (Exception e) {
			userAgent = new WebView(context).getSettings().getUserAgentString();
		}

		return userAgent;
	}
	
	public static String getUserAgent() {
		if (userAgent != null) return userAgent;
		
		if (Looper.myLooper() == Looper.getMainLooper()) {
			userAgent = getUserAgentMainThread();
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
		    handler.post(new UserAgentUpdater());
		    
		    synchronized (lock) {
		    	// This check covers the case where the runnable finished before this thread took
		    	// the lock; without it, the wait would miss the notifyAll and never return.
		    	if (userAgent != null) return userAgent;
		    	try {
		    		lock.wait();
		    	} catch (InterruptedException e) {
		    	}
		    }
		}
		
		return userAgent;
	}	
	
	public static String getUserAgentMainThread() {
		if (userAgent != null) return userAgent;
		
		Context context = SdkContext.get();
		
		// The prefix goes into the cache before the WebView part is appended, so if the lookup
		// below fails, the cached value keeps only the app info and prefix.
		userAgent = "GemiusSDK/1.2.9 ";
		
		if (GemiusSdk.getAppInfo() != null) {
			userAgent = GemiusSdk.getAppInfo() + " " + userAgent;
		}
		
		try {
			String webViewUserAgent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					webViewUserAgent = android.webkit.WebSettings.getDefaultUserAgent(context);
				} catch (Exception e) {
					webViewUserAgent = getWebViewUserAgent(context);
					e.printStackTrace();
				}
			} else {
				webViewUserAgent = getWebViewUserAgent(context);
			}
		
			// Keeps the WebView string from its first '(' onward; for example, 'Mozilla/5.0
			// (Linux; ...) ...' contributes '(Linux; ...) ...'. A string with no '(' gives index
			// -1, and substring then throws, which the catch below absorbs.
			userAgent += webViewUserAgent.substring(webViewUserAgent.indexOf("("));
		
			
		} catch ( Throwable throwable ) {
			throwable.printStackTrace();
		}
		
		return userAgent;
	}
	
}
