/*
 * IOException raised when downloaded bytes decode to no Bitmap, so the fail callback receives it.
 */
package pl.lordator.lib.splash.ad.request;

import java.io.IOException;

public final class BitmapDecodeException extends IOException {
    public BitmapDecodeException(String message) {
        super(message);
    }
}
