/*
 * Chrome client that copies JavaScript console messages from the banner's web view into the SDK
 * log, mapping each console level to a log level.
 */
package com.gemius.sdk.adocean.internal.billboard;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.gemius.sdk.util.Logger;

/**
 * Chrome client forwarding JavaScript console messages to the log.
 */
final class BannerChromeClient extends WebChromeClient {

    final BillboardAdBanner banner;

    BannerChromeClient(BillboardAdBanner banner) {
        this.banner = banner;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String str = "[JS] ";
        // Source and line are prefixed only when a source id is present, e.g. "[JS] ad.js:12 -
        // boom"; without one the text is just "[JS] boom".
        if (consoleMessage.sourceId() != null && consoleMessage.sourceId().length() > 0) {
            str += consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + " - ";
        }
        str += consoleMessage.message();
        // DEBUG and LOG both go to the debug log and TIP to info; any other level falls to default
        // and is not logged.
        switch (consoleMessage.messageLevel()) {
            case DEBUG:
            case LOG:
                Logger.d(str);
                break;
            case TIP:
                Logger.i(str);
                break;
            case WARNING:
                Logger.w(str);
                break;
            case ERROR:
                Logger.e(str);
                break;
            default:
                break;
        }
        // Returning false leaves the message unhandled, so the web view still applies its own
        // default console handling.
        return false;
    }
}
