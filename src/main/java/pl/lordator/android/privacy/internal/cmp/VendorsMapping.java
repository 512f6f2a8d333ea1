/*
 * Looks up AppSdk entries by SDK name in a copy of AppSdk.getAllMapping() taken when the object is
 * built.
 */
package pl.lordator.android.privacy.internal.cmp;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import pl.lordator.android.privacy.AppSdk;

public class VendorsMapping {

    private final String FLOW = VendorsMapping.class.getSimpleName();


    private Map<String,AppSdk> mapping = new HashMap<>();

    public VendorsMapping(){
        // Mapping from sdk name to its AppSdk object
        mapping.putAll(AppSdk.getAllMapping());
    }

    /**
     * Looks up the argument by getName(). It returns the vendor of the mapped entry, not of the
     * argument. For an unknown name it logs a warning and returns "".
     */
    public String getVendor(AppSdk appSdk){
        if(!mapping.containsKey(appSdk.getName())) {
            Log.w(FLOW,"VendorMapping not contain this sdk name"+appSdk.getVendor());
            return "";
        }
        return mapping.get(appSdk.getName()).getVendor();
    }

    public AppSdk getMapping(String name) {
        // Returns null for a name that is not mapped.
        return mapping.get(name);
    }
}
