/*
 * Appends the session id and the player type as query parameters to a URL, returning null for a
 * null URL.
 */
package pl.lordator.analytics.request;

import pl.lordator.analytics.platform.Platform;

public final class SessionUrlModifier {
    private final String sessionId;
    private final Platform playerType;

    public SessionUrlModifier(final String sessionId, final Platform playerType) {
        super();
        this.sessionId = sessionId;
        this.playerType = playerType;
    }

    public final String modifiedUrl(final String url) {
        if (url == null) {
            return null;
        }
        // Picks "&" if the URL already has a query, so "a/b?x=1" becomes
        // "a/b?x=1&sessionId=…&type=…", and "a/b" gets "?" instead.
        final String separator = url.contains("?") ? "&" : "?";
        final StringBuilder builder = new StringBuilder(url);
        return builder.append(separator).append("sessionId=").append(this.sessionId).append("&type=").append(this.playerType.toString()).toString();
    }
}
