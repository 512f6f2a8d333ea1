package standin.consent;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

/**
 * Stand-in for the consent (CMP) servers (not the real service), answering on the stand-in proxy
 * (StandInServer): it serves the consent page at http://cmp.example/1746213/preview/index.html,
 * whose script ConsentPageScript plays, and answers the stored-consent check
 * GET https://cmp.consents.example/1746213/func/verify?pubconsent=..&adpconsent=.. from the two
 * strings: {"status":"OK"} for a pair that the page made at one submit less than 13 months ago,
 * "EXPIRED" for an older one and "INVALID" for anything else (empty, not the page's, or not a pair).
 * The strings are bit fields in base64url: pubConsent holds the publisher consent and the purposes,
 * adpConsent the ad partners (vendors), euConsent both in the layout of an IAB consent string
 * (version 1); each starts with the version and the time of the submit in deciseconds.
 */
public final class ConsentServer {

    /** Where the consent page and everything it loads is served. */
    public static final String PAGE = "http://cmp.example/1746213/";
    /** The vendors on the page's vendor list, by id (from 1). */
    static final List<String> VENDORS = Arrays.asList("google", "firebase", "gemius", "pelvatix", "justtag", "gfk",
            "datarino", "facebook", "addapptr", "partner");
    /** The purposes the page asks for, by id (from 1). */
    static final int PURPOSES = 5;
    private static final int VERSION = 1;
    private static final int HEAD_BITS = 6 + 36;
    private static final long VALID_DECISECONDS = 395L * 24 * 3600 * 10;
    private static final String HTML = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Consent</title>"
            + "<script src=\"cmp.js\"></script></head><body><div id=\"consent-tool\"></div></body></html>";

    public ConsentServer(StandInServer proxy) {
        proxy.on("cmp.example/1746213/preview/index.html",
                request -> Reply.bytes("text/html; charset=utf-8", HTML.getBytes(StandardCharsets.UTF_8)));
        proxy.on("cmp.consents.example/1746213/func/verify",
                request -> Reply.json("{\"status\":\"" + status(request) + "\"}"));
    }

    private static String status(Request request) {
        try {
            String pub = unpack(request.param("pubconsent"));
            String adp = unpack(request.param("adpconsent"));
            if (pub.length() < HEAD_BITS + 1 + PURPOSES || adp.length() < HEAD_BITS + 16
                    || Integer.parseInt(pub.substring(0, 6), 2) != VERSION || !pub.startsWith(adp.substring(0, HEAD_BITS))) {
                return "INVALID";
            }
            long age = System.currentTimeMillis() / 100 - Long.parseLong(pub.substring(6, HEAD_BITS), 2);
            return age < 0 ? "INVALID" : age > VALID_DECISECONDS ? "EXPIRED" : "OK";
        } catch (RuntimeException notAConsentString) {
            return "INVALID";
        }
    }

    /**
     * The consent strings for the user's choices on the page, made at the given time (deciseconds)
     * on the given screen of the consent tool (1 welcome, 2 details).
     */
    static Map<String, String> consentStrings(long created, Set<Integer> purposes, Set<String> vendors, boolean publisher,
                                              int screen) {
        StringBuilder purposeBits = new StringBuilder();
        for (int id = 1; id <= 24; id++) {
            purposeBits.append(purposes.contains(id) ? '1' : '0');
        }
        StringBuilder vendorBits = new StringBuilder();
        for (String vendor : VENDORS) {
            vendorBits.append(vendors.contains(vendor) ? '1' : '0');
        }
        String maxVendorId = bits(VENDORS.size(), 16);
        String head = bits(VERSION, 6) + bits(created, 36);
        Map<String, String> strings = new LinkedHashMap<>();
        strings.put("pubConsent", pack(head + (publisher ? "1" : "0") + purposeBits));
        strings.put("adpConsent", pack(head + maxVendorId + vendorBits));
        // last update, CMP id and version, screen, language "pl", vendor list version, purposes, vendors as a bit field
        strings.put("euConsent", pack(head + bits(created, 36) + bits(1, 12) + bits(1, 12) + bits(screen, 6)
                + bits('p' - 'a', 6) + bits('l' - 'a', 6) + bits(1, 12) + purposeBits + maxVendorId + "0" + vendorBits));
        return strings;
    }

    private static String bits(long value, int width) {
        String bits = Long.toBinaryString(value);
        return "0".repeat(width - bits.length()) + bits;
    }

    private static String pack(String bits) {
        byte[] bytes = new byte[(bits.length() + 7) / 8];
        String padded = bits + "0".repeat(bytes.length * 8 - bits.length());
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(padded.substring(i * 8, i * 8 + 8), 2);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String unpack(String text) {
        StringBuilder bits = new StringBuilder();
        for (byte b : Base64.getUrlDecoder().decode(text)) {
            bits.append(bits(b & 0xFF, 8));
        }
        return bits.toString();
    }
}
