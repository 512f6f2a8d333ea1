/*
 * Sends a "savePushConfiguration" call that registers a device's subscriptions, udid and token. It
 * adds a fixed platform value and an application id read from the app's own manifest meta-data
 * under "PW_APPID". The reply is not inspected: parseResponse returns true for any JSON object it
 * is given.
 */
package pl.privozo.api.news.requests;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PushConfigRequest extends ApiRequest<Boolean> {

    private static final String TAG = PushConfigRequest.class.getSimpleName();
    private String subscriptions;
    private String udid;
    private String token;

    public PushConfigRequest(Context context, String subscriptions, String udid, String token) {
        super(context);
        this.subscriptions = subscriptions;
        this.udid = udid;
        this.token = token;
    }

    public String getMethodName() {
        return "savePushConfiguration";
    }

    public JSONObject getRequestParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("subscriptions", subscriptions);
        params.put("udid", udid);
        params.put("platform", 3);
        params.put("token", token);
        params.put("applicationId", getApplicationId());
        return params;
    }

    /**
     * Returns null when the package lookup fails, when there is no meta-data, or when the key is
     * absent; that null is passed straight into the params.
     */
    private String getApplicationId() {
        String appId = null;
        try {
            // GET_META_DATA is needed for metaData to be filled; context comes from the ApiRequest
            // base class.
            ApplicationInfo images = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (images.metaData != null) {
                appId = images.metaData.getString("PW_APPID");
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to retrieve PushWoosh application id", e);
        }
        return appId;
    }

    public String getRequestAddress() {
        return "http://apps.api.example/";
    }

    @Override
    public Boolean parseResponse(JSONObject jObject) {
        new StringBuilder("Response: ").append(jObject.toString());
        // The result is always true whatever the reply contains.
        return true;
    }
}
