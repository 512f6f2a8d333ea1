/*
 * Keeps persisted tracking state in one private SharedPreferences file and builds hit collector
 * request URLs. Hit queues are stored as Base64 text of Java serialization under per-tracker keys
 * by saveHitQueue and read back by loadHitQueue. getDeviceId picks and persists a device
 * identifier and returns it as a user agent suffix. getUri turns a HitEvent into a GET URL. All
 * preference access goes through the cached instance from getPreferences, which needs SdkContext
 * to be set.
 */
package com.gemius.sdk.event.queue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.gemius.sdk.event.AudienceConfig;
import com.gemius.sdk.event.EventType;
import com.gemius.sdk.event.HitEvent;
import com.gemius.sdk.event.NetPanelConfig;
import com.gemius.sdk.event.NetPanelEvent;
import com.gemius.sdk.util.AdvertisingId;
import com.gemius.sdk.util.Base642;
import com.gemius.sdk.util.DeviceUtils;
import com.gemius.sdk.util.SdkContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
* Utility class. 
*/
@SuppressLint("CommitPrefEdits")
public final class TrackerUtils
{
    /**
     * Filled on the first getPreferences call that finds a context, then reused.
     */
    static SharedPreferences preferences;

    private static String deviceIdKey = "pref_device_id";
    // NetPanel and Audience keep their unsent hits under keys of their own.
    static final String unsentTrackingKey = "pref_unsent_tracking_list"; 
    /**
     * Callers pass these keys to saveHitQueue and loadHitQueue; renaming one leaves queues saved
     * under the old key unread.
     */
    static final String unsentAudienceKey = "pref_unsent_audience_list";
    private static String colorDepthKey = "pref_color_depth"; 

    /**
     * Returns null while SdkContext has no context, and caches nothing in that case. The first
     * call with a context opens the private "AudienceSDK" file, and later calls return that same
     * instance; synchronization keeps concurrent first calls from opening it twice.
     */
    static synchronized SharedPreferences getPreferences() 
    {
        if(SdkContext.get() == null) 
        {
            return null;
        }

        if(preferences == null) {
            preferences = SdkContext.get().getSharedPreferences("AudienceSDK", Context.MODE_PRIVATE);
        }

        return preferences;
    }

    /**
        * Deserializes an object stored as Base64 in string.
        * @param value
        * @return
        */
    public static Object deserialize(String value) 
    {
        if(value == null || value.length() == 0) 
        {
            return null;
        }
        Object object = null;
        // Any decode, stream or class-loading failure is printed and swallowed, so the caller gets
        // null instead of an exception and must cast the result itself, as loadHitQueue does.
        try 
        {
            byte[] data = Base642.decode( value );
            ObjectInputStream ois = new ObjectInputStream( 
                    new ByteArrayInputStream(  data ) );
            try  {
                object = ois.readObject();
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
        * Serializes an object and stores it as Base64 string.
        * @param value
        * @return
        */
    public static String serialize(Serializable value) 
    {
        String retVal = null;
        // Null input yields null; otherwise the object is written with Java serialization and the
        // bytes are Base64-encoded by Base642, the inverse of deserialize.
        if(value != null) 
        {
            // serialize the object
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos;
                oos = new ObjectOutputStream(baos);
                try {
                    oos.writeObject(value);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String serializedObject = new String(Base642.encode(baos.toByteArray()));
            retVal = serializedObject;
        }
        return retVal; 
    }

    /**
     * A null value, a negative maxlen or a string already within the limit comes back unchanged; a
     * 600-char page URL with maxlen 499 keeps chars 0 to 498.
     */
    private static String truncate(String value, int maxlen) {
        if (maxlen < 0 || value == null || value.length() <= maxlen)
            return value;
        else
            return value.substring(0, maxlen);
    }

    static void saveHitQueue(String key, HitQueue hq) 
    {
        // Needs SdkContext set, since the preferences are used without a null check. A null hq
        // serializes to null, and putString with null removes the key, so a later load returns
        // null.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString( key, serialize(hq) );
        
        DeviceUtils.commitOrApplyPreferences( editor );
    }

    /**
    * Loads the hit queue saved in the shared preferences.
    * @return null if nothing previously saved
    */
    static HitQueue loadHitQueue(String key) 
    {
        // The "" default makes a missing key return null; a stored but undecodable value also ends
        // up as null through deserialize.
        String serializedHitQueue = getPreferences().getString(key, "");
        if(serializedHitQueue.length() == 0) 
        {
            return null;
        }

        return (HitQueue) TrackerUtils.deserialize(serializedHitQueue);
    }

    // save device id into application shared preferences
    private static void saveDeviceId(String deviceId) 
    {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(deviceIdKey, deviceId);
        
        DeviceUtils.commitOrApplyPreferences( editor );
    }

    private static String urlEncode(String s){
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Returns the suffix HitSender appends to the user agent: an id "abc" gives " DeviceUID: abc",
     * with the leading space as separator, and an empty or null id gives null.
     */
    public static String getDeviceId() 
    {
        // This stored advertising id decides whether a fresh one is fetched and is the fallback
        // when that fetch comes back empty; it must be non-null, as length() is called on it.
        String advertisingId = AdvertisingId.getAdvertisingIdFromSharedPref();
        String deviceId;
        String savedDeviceId = getSavedDeviceId();

        if(savedDeviceId.length() > 0) {
            // We have a saved device id. If an advertising id was saved too, refresh the device id from it.
            if (advertisingId.length() > 0) {
                deviceId = AdvertisingId.getAdvId();
                if (deviceId != null && deviceId.length() > 0) {
                    saveDeviceId(deviceId);
                } else {
                    // The fallback uses the stored advertising id but leaves the saved device id
                    // unchanged.
                    deviceId = advertisingId;
                }
            } else {
                deviceId = savedDeviceId;
            }
        }else{
            // No saved device id yet: take the advertising id, or android_id if it is missing, and save it.
            deviceId = AdvertisingId.getAdvId();

            if (deviceId != null && deviceId.length() > 0) {
                saveDeviceId(deviceId);
            } else {
                // android_id is saved even when null or empty; such a value reads back as "", so
                // the next call takes this branch again.
                deviceId = Settings.Secure.getString(SdkContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
                saveDeviceId(deviceId);
            }
        }

        return !TextUtils.isEmpty(deviceId) ? " DeviceUID: " + deviceId : null;
    }

    /**
    * Fetches the device id saved in the shared preferences.
    * @return empty string if nothing previously saved
    */
    public static String getSavedDeviceId() 
    {
        return getPreferences().getString(deviceIdKey, "");
    }

    /**
     * Requires a non-null hit collector host.
     */
    public static String getUri( HitEvent event )
    {
        StringBuilder builder;

        // redot.gif appended automatically
        String host = event.getHitCollectorHost();
        // append redot.gif path if not included
        if( !host.endsWith( "redot.gif/" ) && !host.endsWith( "redot.gif" ) )
        {
            // Reached only when the path is missing: "h/" and "h" both become "h/redot.gif".
            if( host.endsWith( "/" ) ) 
            {
                host += "redot.gif";
            } 
            else 
            {
                host += "/redot.gif";
            }
        }
        
        Uri.Builder uri = Uri.parse( host ).buildUpon();
        uri.appendQueryParameter( "l", "60" );
        uri.appendQueryParameter( "lsdata", "-NOTSUP" );
        // Height comes first: height 1920 and width 1080 give "1920x1080".
        uri.appendQueryParameter( "screen", DeviceUtils.getScreenHeightPx() + "x" + DeviceUtils.getScreenWidthPx() );
        if( event.getScriptIdentifier() != null )
        {
            uri.appendQueryParameter( "id", event.getScriptIdentifier() );
        }

        EventType type = event.getEventType();

        // The defaults equal the FULL_PAGEVIEW values, so a null or unlisted type is sent as
        // et=view, hsrc=1.
        String et = "view";
        String hsrc = "1";

        if( type == EventType.FULL_PAGEVIEW ) {
            et = "view";
            hsrc = "1";
        }
        else if( type == EventType.PARTIAL_PAGEVIEW ) {
            et = "view";
            hsrc = "2";
        }
        else if( type == EventType.SONAR ) {
            et = "sonar";
            hsrc = "2";
        }
        else if( type == EventType.ACTION ) {
            et = "action";
            hsrc = "3";
        }
        else if( type == EventType.DATA ) {
            et = "data";
            hsrc = "3";
        }
        else if( type == EventType.STREAM ) {
            et = "stream";
            hsrc = "2";
        }
        
        uri.appendQueryParameter( "et", et );
        uri.appendQueryParameter( "hsrc", hsrc );

        // specific params & extras
        Map<String, String> extra = new HashMap<String, String>();

        // Global extras come from NetPanelConfig for a NetPanelEvent and from AudienceConfig for
        // any other event, never from both.
        if( event instanceof NetPanelEvent ) 
        {
            NetPanelEvent netPanelEvent = (NetPanelEvent) event;

            if( netPanelEvent.getPageUrl() != null ) {
                // The 499-char cap applies before query encoding, so the encoded value can be
                // longer.
                uri.appendQueryParameter( "href", truncate( netPanelEvent.getPageUrl(), 499 ) );
            }
            if( netPanelEvent.getReferrer() != null ) {
                uri.appendQueryParameter( "ref", truncate( netPanelEvent.getReferrer(), 499 ) );
            }

            if( NetPanelConfig.getSingleton().getExtraParameters() != null && NetPanelConfig.getSingleton().getExtraParameters().size() > 0) 
            {
                extra.putAll( NetPanelConfig.getSingleton().getExtraParameters() );
            }
        } 
        else 
        {
            if( AudienceConfig.getSingleton().getExtraParameters() != null && AudienceConfig.getSingleton().getExtraParameters().size() > 0) 
            {
                 extra.putAll( AudienceConfig.getSingleton().getExtraParameters() );
            }
        }

        // add event specific extras (they override global extras)
        if (event.getExtraParameters() != null && event.getExtraParameters().size() > 0) 
        {
            extra.putAll( event.getExtraParameters() );
        }

        builder = new StringBuilder( uri.build().toString() );
        // Pairs are joined as key=value with "|" in HashMap iteration order, which is unspecified:
        // two entries may give "a=1|b=2" or "b=2|a=1".
        int index = -1;
        StringBuilder extraBuilder = new StringBuilder();
        for ( Map.Entry<String, String> item: extra.entrySet() )            
        {
            index++;
            // prepend pipe separator
            if( index > 0 ) 
            {
                 extraBuilder.append( "|" );
            }
            
            extraBuilder.append( item.getKey() + "=" + item.getValue() );
        }
        
        // The 2000-char cap applies before URL encoding, so "a=1|b=2" is sent as "a%3D1%7Cb%3D2"
        // and can exceed 2000 chars. With no extras the URL still ends in "&extra=". A plain "&"
        // works because the built URI already carries a query.
        builder.append( "&extra=" + urlEncode( truncate( extraBuilder.toString(), 2000 ) ) );     
        
        return builder.toString();
    }

}
