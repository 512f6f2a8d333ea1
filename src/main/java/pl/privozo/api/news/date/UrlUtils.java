package pl.privozo.api.news.date;

/**
 * Clean-up of server replies and addresses.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** The JSON object of a reply, without a byte-order mark or anything around the outer braces. */
    public static String getNormalizedResponse(String response) {
        int start = response.indexOf('{');
        int end = response.lastIndexOf('}');
        // With no '{' before a '}', the text comes back unchanged; "x{...}y" becomes "{...}". A
        // null response throws.
        return start >= 0 && end > start ? response.substring(start, end + 1) : response;
    }

    /** A crest address made absolute: "//host/x" and "host/x" get "http:". */
    public static String getUnifiedLogoUrl(String logo) {
        if (logo.startsWith("//")) {
            return "http:" + logo;
        }
        if (!logo.isEmpty() && !logo.startsWith("http://") && !logo.startsWith("https://")) {
            return "http://" + logo;
        }
        return logo;
    }
}
