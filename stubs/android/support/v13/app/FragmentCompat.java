/* Stand-in for FragmentCompat of the Android support library's v13 part (support-v13 is not served
 * by any registry): only the permission request, which framework fragments make themselves from
 * API 23 on. Before that every permission is granted at install, and the result is reported at
 * once. */
package android.support.v13.app;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

public final class FragmentCompat {

    private FragmentCompat() {
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            // Granted unchecked, at once; support-v13 checks each, then posts.
            int[] results = new int[permissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            fragment.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }
}
