/*
 * Keeps the SDK names treated as defaults. It starts with every name that AppSdk.getAllSdk
 * returns, and a caller can narrow the list to a subset of those known names.
 */
package pl.lordator.android.privacy.internal;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.android.privacy.AppSdk;

public class AppAvailableSDK {
    private final static String FLOW = AppAvailableSDK.class.getSimpleName();

    /**
     * Holds only names that appear in AppSdk.getAllSdk(). getAllSdkNames hands out this same list,
     * so a caller who changes it changes what isDefault reports.
     */
    private List<String> defaultSdkNames;

    public AppAvailableSDK() {
        defaultSdkNames = new ArrayList<>();
        defaultSdkNames.addAll(AppSdk.getAllSdk());
    }

    public List<String> getAllSdkNames() {
        return defaultSdkNames;
    }

    public boolean isDefault(String sdkName) {
        return defaultSdkNames.contains(sdkName);
    }

    /**
     * Replaces the whole list, not merges into it. For example, passing one known and one unknown
     * name leaves just the known name, logs one warning, and drops every earlier entry.
     */
    public void setDefaultSdkNames(List<String> sdkNames) {
        defaultSdkNames.clear();
        List<String> allSdk = AppSdk.getAllSdk();
        for (String sdkName : sdkNames) {
            if (allSdk.contains(sdkName)) {
                defaultSdkNames.add(sdkName);
            } else {
                Log.w(FLOW, "This sdk name is not in default sdk list. Cannot be added without sdk mapping");
            }
        }
    }
}
