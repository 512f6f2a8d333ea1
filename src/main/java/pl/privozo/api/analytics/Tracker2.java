/*
 * Gathers device, network and timing details and reports them as query-string URLs to a metrics
 * endpoint. Requests go out either on one new thread each or through a queue that QueueWorker
 * drains. A single instance is created lazily by getInstance, and the constructor reads the app
 * version and device id only once, so setContext must run first for those to be captured. gotFocus
 * sends an event and starts two timers, one updating lastTickTime every second and one reporting
 * focus every minute; lostFocus cancels them. Paired start and stop methods measure elapsed
 * milliseconds and send each measurement once.
 */
package pl.privozo.api.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

public final class Tracker2 {

	/**
	 * Read by the constructor and again on every buildParams and gotFocus call, so operator and
	 * Wi-Fi fields appear once a context is set.
	 */
	private static Context appContext = null;
	private static Tracker2 instance = null;

	private boolean enabled = true;
	private String dv = null;
	private String deviceModel = null;
	private String appVersion = null;
	private String osVersion = null;
	private String dvSuffix = null;
	String androidId = null;
	/**
	 * NaN marks an unknown position, and buildParams then omits the VG field.
	 */
	private double latitude = Double.NaN;
	private double longitude = Double.NaN;
	private String platformInfo = null;
	private String osInfo = null;
	private String screenSize = null;
	/**
	 * Written by ClockUpdateTask on the timer thread; 0 means no tick has happened since creation.
	 */
	long lastTickTime = 0;
	long focusStart = 0;
	private Timer focusTimer = null;
	private Timer reportTimer = null;
	private boolean queueEnabled = false;
	Thread queueThread = null;
	/**
	 * Guarded by its own monitor rather than the tracker's lock; URLs are sent first in, first
	 * out.
	 */
	final ArrayList<String> queue = new ArrayList<String>();
	private long launchStart = 0;
	private long backgroundStart = 0;
	private long actionStart = 0;
	private long spareTimestamp = 0;

	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public synchronized static Tracker2 getInstance() {
		if (instance == null) {
			instance = new Tracker2();
		}
		return instance;
	}

	private Tracker2() {
		String deviceModelTmp = Build.MODEL;
		deviceModel = encode(deviceModelTmp);

		String osVersionTmp = Build.VERSION.RELEASE;
		this.osVersion = encode(osVersionTmp);

		if (appContext != null) {
			try {
				String appVersionTmp = appContext.getPackageManager().getPackageInfo(
						appContext.getPackageName(), 0).versionName;
				appVersion = encode(appVersionTmp);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		Locale locale = Locale.getDefault();
		String language = locale.getDisplayLanguage();

		// Produces manufacturer and model joined by the percent-encoded '|' separator.
		platformInfo = encode(Build.MANUFACTURER) + "%7C" + encode(Build.MODEL);
		osInfo = "Android" + "%7C" + Build.VERSION.RELEASE + "%7C" + encode(language);
		// Captured once at creation, whereas has_focus reports call getScreenSize afresh.
		screenSize = getScreenSize();

		if (appContext != null) {
			androidId = Settings.Secure.getString(appContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		lastTickTime = 0;
		focusStart = 0;
	}

	public final synchronized boolean isEnabled() {
		return enabled;
	}

	public final synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setDV(String dv) {
		this.dv = dv;
	}

	/**
	 * Appends the optional suffix and the model; for example, dv "app", suffix "tv" and model
	 * "Pixel" give "app/tv/Pixel".
	 */
	final String getDvPath() {
		String dvPath = dv;

		if (dvSuffix != null && dvSuffix.length() > 0) {
			dvPath += "/" + dvSuffix;
		}

		if (deviceModel != null) {
			dvPath += "/" + deviceModel;
		}

		return dvPath;
	}

	/**
	 * Uses system resources, so no context is needed; a 1080 by 1920 display gives "1080%7C1920".
	 */
	static String getScreenSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		String dimensions = "" + dm.widthPixels + "%7C" + dm.heightPixels;

		return dimensions;
	}

	/**
	 * Returns a fragment where each field starts with '&', ready to append to a URL that already
	 * has its '?' part. TOP and TWIFI are always present, even when empty.
	 */
	String buildParams(boolean enableGeoLocation, boolean enablePerfEvent) {
		String url = "";

		if (enableGeoLocation) {
			String location = null;
			if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
				location = latitude + "%7C" + longitude;
			}

			if (location != null) {
				url += "&VG=" + location;
			}
		}

		if (enablePerfEvent) {
			url += "&CL=1.0";
			url += "&C1=" + Long.toString(System.currentTimeMillis() / 1000);
			url += "&RI=" + "antycache";
			url += "&RT=" + "PerfEvent";
			url += "&VL=" + "mobile";
		}

		String operator = "";

		if (appContext != null) {
			TelephonyManager tm = (TelephonyManager) appContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				String tmpOperator = tm.getNetworkOperatorName();
				if (tmpOperator != null && tmpOperator.length() > 0) {
					operator = encode(tmpOperator);
				}
			}
		}

		url += "&TOP=" + encode(operator);

		String wifiConnected = "";

		if (appContext != null) {
			ConnectivityManager connManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (mWifi != null) {
					// "1" or "0" when the Wi-Fi state is known; otherwise it stays empty.
					wifiConnected = mWifi.isConnected() ? "1" : "0";
				}
			}
		}

		url += "&TWIFI=" + wifiConnected;

		return url;
	}

	/**
	 * Repeated calls reset focusStart but leave any existing timers in place. The clock task first
	 * runs after one second, and the report task first runs after sixty seconds, then every
	 * minute.
	 */
	public final synchronized void gotFocus() {
		focusStart = System.currentTimeMillis();

		if (focusTimer == null) {
			focusTimer = new Timer();
			focusTimer.scheduleAtFixedRate(new ClockUpdateTask(this), 1000, 1000);
		}

		if (reportTimer == null) {
			reportTimer = new Timer();
			reportTimer.scheduleAtFixedRate(new HasFocusReportTask(this), 60 * 1000, 60 * 1000);
		}

		String url = "http://metrics.example/_s/stats/1?DV=" + getDvPath();

		url += "&RT=AppEvent";
		url += "&VE=" + "got_focus";
		url += "&VI=" + androidId;
		url += "&VP=" + platformInfo;
		url += "&VO=" + osInfo;

		String vmTmp = "";

		if (appContext != null) {
			TelephonyManager tm = (TelephonyManager) appContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				vmTmp = tm.getNetworkOperator();
				if (vmTmp == null || vmTmp.length() <= 0) {
					vmTmp = "";
				} else if (vmTmp.length() > 3) {
					// separate the MCC from the MNC
					vmTmp = vmTmp.substring(0, 3) + "%7C" + vmTmp.substring(3);
				}
			}
		}

		url += "&VM=" + vmTmp;
		url += "&VS=" + screenSize;

		long geoTimestamp = System.currentTimeMillis();
		long lastClockTick = lastTickTime;

		// The first two parts are both the current time; the third is left empty until the clock
		// task has ticked at least once.
		url += "&VT=" + geoTimestamp + "%7C" + System.currentTimeMillis() + "%7C"
				+ (lastClockTick > 0 ? Long.toString(lastClockTick) : "");

		url += buildParams(true, false);

		send(url);
	}

	/**
	 * A cancelled Timer cannot be rescheduled, so the fields are nulled to let the next gotFocus
	 * create new ones.
	 */
	public final synchronized void lostFocus() {
		if (focusTimer != null) {
			focusTimer.cancel();
			focusTimer = null;
		}

		if (reportTimer != null) {
			reportTimer.cancel();
			reportTimer = null;
		}
	}

	/**
	 * A null URL, as from buildTimingUrl with no start time, is dropped. With the queue on, URLs
	 * are queued even while tracking is disabled, and the worker sends them once it is enabled
	 * again.
	 */
	final void send(String url) {
		if (url != null) {
			if (isQueueEnabled()) {
				synchronized (queue) {
					queue.add(url);
				}
			} else if (isEnabled()) {
				sendAsync(url);
			}
		}
	}

	/**
	 * Starts one new thread per URL, which runs SendRequestTask.
	 */
	final void sendAsync(String url) {
		new Thread(new SendRequestTask(this, url)).start();
	}

	public final synchronized boolean isQueueEnabled() {
		return queueEnabled;
	}

	/**
	 * The worker thread starts at most once. Turning the flag off makes send bypass the queue, but
	 * the worker keeps draining whatever is left in it.
	 */
	public final synchronized void setQueueEnabled(boolean flag) {
		queueEnabled = flag;

		if (flag && queueThread == null) {
			queueThread = new Thread(new QueueWorker(this));
			queueThread.start();
		}
	}

	/**
	 * A null value passes through unchanged, and if encoding fails the raw value is returned.
	 */
	private static String encode(String value) {
		if (value != null) {
			try {
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return value;
	}

	/**
	 * Returns null when start is 0 or less. The path adds the app version and OS version, unlike
	 * getDvPath; with a start at 1000 and an end at 1450, the URL ends in "&TINIT=450" for launch
	 * timing.
	 */
	private String buildTimingUrl(String unit, long start) {
		String url = null;

		if (start > 0) {
			long end = System.currentTimeMillis();

			url = "http://metrics.example/_s/stats/1?DV=";

			String dvTmp = dv;

			if (dvSuffix != null && dvSuffix.length() > 0) {
				dvTmp += "/" + dvSuffix;
			}

			if (appVersion != null) {
				dvTmp += "/" + appVersion;
			}

			if (osVersion != null) {
				dvTmp += "/" + osVersion;
			}

			if (deviceModel != null) {
				dvTmp += "/" + deviceModel;
			}

			url += dvTmp;

			url += buildParams(false, true);

			url += "&" + unit + "=" + (end - start);
		}

		return url;
	}

	public final void startLaunchTimeLog() {
		launchStart = System.currentTimeMillis();
	}

	/**
	 * Clearing launchStart makes a second stop send nothing, as does a stop with no prior start.
	 */
	public final void stopLaunchTimeLog() {
		if (launchStart > 0) {
			String url = buildTimingUrl("TINIT", launchStart);
			launchStart = 0;
			send(url);
		}
	}

	public final void startBackgroundTimeLog() {
		backgroundStart = System.currentTimeMillis();
	}

	/**
	 * Same pattern as the launch timer, but reported under TRES.
	 */
	public final void stopBackgroundTimeLog() {
		if (backgroundStart > 0) {
			String url = buildTimingUrl("TRES", backgroundStart);
			backgroundStart = 0;
			send(url);
		}
	}

	public final void startActionTimeLog() {
		actionStart = System.currentTimeMillis();
	}

	/**
	 * Same pattern as the launch timer, but reported under TR.
	 */
	public final void stopActionTimeLog() {
		if (actionStart > 0) {
			String url = buildTimingUrl("TR", actionStart);
			actionStart = 0;
			send(url);
		}
	}

}
