/*
 * Callback for an ad item loaded with its bitmap or a failure; NO_OP ignores both.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import android.graphics.Bitmap;

import pl.lordator.lib.sponsoring.model.AdItem;

public interface AdLoadListener
{
    AdLoadListener NO_OP = new NoOpAdLoadListener();

    void onSuccess(AdItem adItem, Bitmap bitmap);

    void onFail(Exception e);
}
