/*
 * Receives a decoded bitmap on success, or a bare failure signal.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import android.graphics.Bitmap;

interface BitmapCallback
{
    void onSuccess(Bitmap item);

    void onFail();
}
