/*
 * Turns an ad server body into one AdResponse. It reads the stream into a string and parses a JSON
 * object holding an ads array. For each ad it passes code, url, format, refresh and tracking URLs
 * to the same AdResponse's setters, in array order. An empty body yields null. Malformed JSON
 * becomes a ResponseException, and so does an ad with content whose format type cannot be read.
 */
package com.gemius.sdk.adocean.internal.network;

import android.text.TextUtils;

import com.gemius.sdk.adocean.internal.model.AdResponse;
import com.gemius.sdk.adocean.internal.model.AdType;
import com.gemius.sdk.net.ResponseException;
import com.gemius.sdk.net.ResponseHandler;
import com.gemius.sdk.util.DeviceUtils;
import com.gemius.sdk.util.Logger;

import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler parsing JSON ad descriptions.
 *
 */
public final class JsonAdResponseHandler extends ResponseHandler {

    /**
     * Logger tag.
     */
    private final String tag = "RequestJsonAd";

    public JsonAdResponseHandler() {
    }

    /**
     * Parses JSON response format with it's data, format type and tracking url.
     *
     * @param stream data stream to parse
     * @return {@link AdResponse} with all parsed fields, or null when the response is empty
     * @throws ResponseException when the response cannot be parsed
     */
    private static AdResponse parseAds(InputStream stream) throws ResponseException {
        String jsonStr = DeviceUtils.convertStreamToString(stream);
        // A null or zero-length body returns null instead of throwing, which AdRequestTask reports
        // as an empty server response.
        if(jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
            try {
                AdResponse adResponse = new AdResponse();

                // starting with JSON object name: ads : []
                JSONArray ads = new JSONObject(jsonStr).getJSONArray("ads");
                // An empty ads array still returns an AdResponse, with no setters called, rather
                // than null.
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.getJSONObject(i);

                    // data (optional)
                    String data = null;
                    try {
                        data = ad.getString("code");
                        // Blank or whitespace-only code is treated as absent; a missing key makes
                        // getString throw, which is ignored, leaving data null and setData
                        // uncalled.
                        if (TextUtils.isEmpty(data.trim())) {
                            data = null;
                        }
                        // data is also kept in the local so the format error handler below can
                        // tell whether this ad has content.
                        adResponse.setData(data);
                    } catch (Exception ignore) {
                    }

                    // dataUrl (optional)
                    String dataUrl = null;
                    try {
                        dataUrl = ad.getString("url");
                        if (TextUtils.isEmpty(dataUrl.trim())) {
                            dataUrl = null;
                        }
                        adResponse.setDataUrl(dataUrl);
                    } catch (Exception ignore) {
                    }

                    // format type and size ( eg: { "type":"billboard", "width":1024, "height":768 } )
                    try {
                        JSONObject format = ad.getJSONObject("format");

                        String formatType = format.getString("type");
                        // An unknown type string leaves the type unset instead of failing.
                        if (formatType.equals("billboard")) {
                            adResponse.setType(AdType.BILLBOARD);
                        } else if (formatType.equals("interstitial")) {
                            adResponse.setType(AdType.INTERSTITIAL);
                        } else if (formatType.equals("empty")) {
                            adResponse.setType(AdType.EMPTY);
                        }

                        // Width and height are each optional; a missing or non-numeric value is
                        // simply skipped.
                        try {
                            adResponse.setWidth(format.getInt("width"));
                        } catch (Exception ignore) {
                        }
                        try {
                            adResponse.setHeight(format.getInt("height"));
                        } catch (Exception ignore) {
                        }
                    } catch (Exception ignored) {
                        // format object is optional, type is required when there is ad content
                        if(data != null || dataUrl != null) {
                            // A missing format or type is tolerated only for ads with neither code
                            // nor url, e.g. {"ads":[{"refresh":30}]} parses while
                            // {"ads":[{"code":"x"}]} throws.
                            throw new ResponseException("Response error: cannot read format->type JSON field" + ignored);
                        }
                    }

                    // refresh interval in seconds (optional)
                    if (ad.has("refresh")) {
                        // A non-numeric refresh makes getInt throw a JSONException, which fails
                        // the whole parse below.
                        adResponse.setRefresh(ad.getInt("refresh"));
                    }

                    // tracking hit urls (optional)
                    if (ad.has("hitUrls")) {
                        // Unlike code and url, reads here are not guarded field by field, so an
                        // unreadable hitUrls entry fails the whole parse.
                        JSONObject trackingUrls = ad.getJSONObject("hitUrls");
                        if (trackingUrls.has("onVisible")) {
                            adResponse.setHitUrlOnVisible(trackingUrls.getString("onVisible"));
                        }
                        if (trackingUrls.has("onLoaded")) {
                            adResponse.setHitUrlOnLoaded(trackingUrls.getString("onLoaded"));
                        }
                        if (trackingUrls.has("onOpen")) {
                            JSONObject onOpenUrls = trackingUrls.getJSONObject("onOpen");
                            // Each onOpen key names a network: "default" sets the general open URL
                            // and any other key sets that network's URL, e.g.
                            // {"default":"u1","x":"u2"} makes one call of each kind.
                            for (Iterator<String> iter = onOpenUrls.keys(); iter.hasNext(); ) {
                                String networkName = iter.next();
                                String url = onOpenUrls.getString(networkName);
                                if (networkName.equals("default")) {
                                    adResponse.setHitUrlOnOpen(url);
                                } else {
                                    adResponse.setHitUrlOnOpen(networkName, url);
                                }
                            }
                        }
                        if (trackingUrls.has("onClose")) {
                            adResponse.setHitUrlOnClose(trackingUrls.getString("onClose"));
                        }
                    }
                }
                return adResponse;
            } catch (JSONException ex) {
                // JSON errors from unguarded reads, such as a missing ads array, are wrapped here
                // so callers see one checked exception type.
                throw new ResponseException("Error while parsing ad definition", ex);
            }
        }else{
            Logger.e("RequestJsonAd ServiceHandler : Couldn't get any data from the url");
            return null;
        }
    }

    @Override
    protected Object parseResponse(InputStream stream) throws ResponseException {
        // Returns the parsed AdResponse, or null for an empty body, as a plain Object;
        // AdRequestTask casts it back to AdResponse.
        return parseAds(stream);
    }

}
