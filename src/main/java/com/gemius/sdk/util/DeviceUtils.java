/*
 * Static helpers over the Android context held by SdkContext. They cover screen size in pixels and
 * dp, battery level, memory class, network state, preference commits, stream reading, layout-value
 * parsing and opening a URL with an ACTION_VIEW intent. Most of them read SdkContext.get()
 * themselves, so they depend on SdkContext.set having been called. The screen and preference
 * helpers branch on the platform SDK level to use the calls that each level offers.
 */
package com.gemius.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.InputStream;
import java.net.URI;
import java.util.Scanner;

public abstract class DeviceUtils {

	@SuppressWarnings("deprecation")
	private static Point getScreenSize( Context context ) {
		if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
			android.view.Display display = ((WindowManager) context.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
		 
			Point outSize;
			int   outWidth    = displayMetrics.widthPixels;
			int   outHeight   = displayMetrics.heightPixels;
			outSize = new Point();
			outSize.x = outWidth;
			outSize.y = outHeight;
			return outSize;
		} else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Display display = ((WindowManager) context.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
			Point outSize = new Point();
			display.getSize(outSize);
			return outSize;
		} else {
			Display display = ((WindowManager) context.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
			Point outSize = new Point();
			outSize.x = display.getWidth();
			outSize.y = display.getHeight();
			return outSize;
		}
	}

	// Makes a commit for SharedPreferences (or apply for Android Version 9+)
	@SuppressLint("NewApi")
	public static void commitOrApplyPreferences(SharedPreferences.Editor prefEdit) {
		// apply returns before the disk write finishes, while commit blocks until the write is
		// done.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			prefEdit.apply();
		} else {
			prefEdit.commit();
		}
	}
	
	public static String convertStreamToString(InputStream is) {
	    try {
	        // The \A delimiter matches only at the start of input, so next() returns the whole
	        // stream as one token; an empty stream makes next() throw, which is caught and yields
	        // null.
	        return new Scanner(is).useDelimiter("\\A").next();
	    } catch (Throwable e) {
	        return null;
	    }
	}
	
	public static float getBatteryLevel() {
		Context context = SdkContext.get();
		if (context != null) {
			// Registering a null receiver for the sticky battery intent returns its last broadcast
			// without subscribing to later ones.
			Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			// No battery broadcast has been sent yet: the level is unknown.
			if (batteryStatus == null) {
				return -1;
			}

			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			
			// Fraction 0..1, e.g. 50/100 = 0.5; -1 means no context is set or no level is known.
			return ((float)level / (float)scale);
		} else {
			return -1;
		}
	}
	

    public static int getMemoryClass() {
    	// 16 is the fallback value, returned when the service lookup throws, for example when no
    	// context is set.
    	int memoryClass = 16;
    	try {
    		memoryClass = ((ActivityManager) SdkContext.get().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    	} catch (Exception e) {
    	}
    	return memoryClass;
    }
    
    public static int getScreenHeightDp() {
        // Pixels divided by the system density, truncated toward zero; for example, 1920 px at
        // density 3.0 gives 640 dp.
        return (int) (getScreenHeightPx()/Resources.getSystem().getDisplayMetrics().density);
    }

    @SuppressLint("NewApi")
	public static int getScreenHeightPx() {
    	return getScreenSize(SdkContext.get()).y;
    }
    
    public static int getScreenWidthDp() {
        return (int) (getScreenWidthPx()/Resources.getSystem().getDisplayMetrics().density);
    }
    
    @SuppressLint("NewApi")
	public static int getScreenWidthPx() {
    	return getScreenSize(SdkContext.get()).x;
    }
	
	public static boolean isNetworkAvailable() {
		// Without the network-state permission the state can't be read, so the network is assumed
		// to be available.
		if ( SdkContext.get().checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED ) {
			ConnectivityManager connMgr = (ConnectivityManager) SdkContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			return networkInfo != null && networkInfo.isConnected();
		} else {
			return true;
		}
    }
	
	/**
	 * The unit is matched anywhere in the value but cut from its end, so it is expected as a
	 * suffix: '10dp' at density 2.0 gives 20, '15px' gives 15, and a value with no known unit
	 * gives 0. A remainder that is not a number throws NumberFormatException.
	 */
	public static int parseLayoutValue( String value, float density ) {

		int result = 0;

		if ( value.contains( "dip" ) ) {
			value = value.substring( 0, value.length() - 3 );
			result = (int) (Float.parseFloat(value) * density);
		} else if ( value.contains( "dp" ) ) {
			value = value.substring( 0, value.length() - 2 );
			result = (int) (Float.parseFloat(value) * density);
		} else if ( value.contains( "px" ) ) {
			value = value.substring( 0, value.length() - 2 );
			result = (int) Float.parseFloat(value);
		}
		return result;
	}
	
	
	public static boolean sendOpenUrlIntent( String url  ) {
		try {
			URI uri = new URI(url);
			if(uri.getScheme() == null){
				String prefix = "http://";
				if (url.startsWith("//")) {
					prefix = "http:";
				}
				url = prefix + url;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			
			// URLs ending in .mp4 get an explicit video/mp4 type, so the intent resolves to apps
			// that handle that type.
			if ( url.endsWith(".mp4") ) {
				intent.setDataAndType(Uri.parse(url), "video/mp4");
			}
			
			// check if context is an activity
			if ( !(SdkContext.get() instanceof Activity) ) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // otherwise intent will fail
			}
		
			// Any failure here, such as a malformed URI or no activity to handle the intent, is
			// logged and reported as false.
			SdkContext.get().startActivity(intent);
			return true;
		} catch ( Exception e ) {
			Logger.e("sendOpenUrlIntent(" + url + ") exception", e);
			return false;
		}
	}
}
