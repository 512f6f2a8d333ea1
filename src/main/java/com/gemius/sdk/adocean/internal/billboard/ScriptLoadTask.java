package com.gemius.sdk.adocean.internal.billboard;

/**
 * Runnable loading a JavaScript snippet into {@link BillboardAdBanner} web view.
 *
 */
final class ScriptLoadTask implements Runnable {

    final String script;
    final BillboardAdBanner banner;

    ScriptLoadTask(BillboardAdBanner banner, String script) {
        this.banner = banner;
        this.script = script;
    }

    @Override
    public void run() {
        // Loading a javascript: URL runs the script in the current page.
        banner.webView.loadUrl("javascript:" + this.script);
    }
}
