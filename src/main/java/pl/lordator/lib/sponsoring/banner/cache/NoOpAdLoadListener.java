/*
 * Empty AdLoadListener, shared as AdLoadListener.NO_OP, so callers can notify without null checks.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import android.graphics.Bitmap;

import pl.lordator.lib.sponsoring.model.AdItem;

final class NoOpAdLoadListener implements AdLoadListener
{
    @Override
    public final void onSuccess(AdItem adItem, Bitmap bitmap)
    {
    }

    @Override
    public final void onFail(Exception e)
    {
    }
}
