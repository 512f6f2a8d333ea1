package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.Assert;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for backend calls. The URL is base URL plus endpoint path plus query string. The body is
 * {"data": generateRequestData()}, built lazily and cached.
 */
public abstract class BackendRequest {

    protected static final String SDK_CUSTOMER_ID_KEY = "customerID";
    protected static final String SDK_CUSTOMER_SECRET_KEY = "customerSecret";
    protected static final String GCM_REGISTRATION_ID_KEY = "deviceToken";
    protected static final String SESSION_ACCESS_TOKEN_KEY = "sessionAccessToken";
    protected static final String UA_INSTANCE_ID_KEY = "uaInstanceID";
    protected static final String UA_RELEASE_ID_KEY = "uaReleaseID";
    protected static final String BODY_DATA_KEY = "data";
    
    private static final Logger logger = DiagnosticsManager.getTextLogger(BackendRequest.class);

    private String uaInstanceId;
    private String uaReleaseId;
    private String sessionAccessToken;
    private String body;
    private final String baseUrl;

    protected BackendRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    protected String getBaseURL() {
        return baseUrl;
    }
    
    /**
     * Generate URL.
     * <p>
     * Returns URL with appended query parameters retrieved from {@link #getQueryParameters()}.
     *
     * @return URL with appended query parameters, or <code>null</code> if the URL is malformed
     */
    public URL getURL() {
        URL url = null;

        try {
            // The URL is rebuilt from the subclass hooks on every call, so it reflects the current
            // query parameters.
            url = new URL(buildUrl());
        } catch (MalformedURLException e) {
            // A malformed URL is only logged, so callers must handle a null return.
            logger.error("MalformedURLException when generating URL", e);
        }

        return url;
    }

    private String buildUrl() {
        // The base URL and endpoint path are joined with no separator, so the base URL must end
        // with "/" for paths such as "tm/beaconEvent".
        return getBaseURL() + getEndPointPath() + buildQueryString();
    }

    private String buildQueryString() {
        Map<String, String> params = getQueryParameters();
        // short circuit quickly if there are no queryParameters() to add from this subclass
        if (params == null || params.size() == 0) {
            return "";
        }

        // Parameter order follows the map's iteration order, which a HashMap does not fix.
        StringBuilder querySb = new StringBuilder(256);
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // Counts only the parameters actually written, so a skipped empty key never causes the
        // first written parameter to start with "&".
        int positionInList = 0;
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                String key = param.getKey();
                // skip any parameter with an empty key
                if (key == null || key.length() == 0) {
                    continue;
                }
                String value = param.getValue();
                if (value == null) {
                    value = "";
                }

                // Key and value are form-encoded, so a space becomes "+". For example, {"a b":
                // "x&y"} gives "?a+b=x%26y".
                querySb
                        .append(positionInList == 0 ? "?" : "&")
                        .append(URLEncoder.encode(key, "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
                positionInList++;
            }
        } catch (UnsupportedEncodingException e) {
            //should never happen, as UTF-8 is always a valid charset
            Assert.NotHappening();
        }

        return querySb.toString();
    }

    /**
     * Returns an end point paths to remote web service.
     * <p>
     * The method is required in each subclass. End point path
     * is indissolubly dependent on the request type.
     *
     * @return end point path
     */
    protected abstract String getEndPointPath();

    /**
     * Return method to be used for the request.
     *
     * @return method type
     */
    public abstract BackendRequest.Method getMethod();

    /**
     * Provides a map of extra query String parameters for the URL.
     * <p>
     * Parameters with an empty key are ignored; a null value is sent as an empty string.
     * @return map of extra query String parameters for the URL or <code>null</code> if no extra parameters.
     */
    protected Map<String, String> getQueryParameters() {
        return null; // default implementation
    }

    /**
     * Builds a query map that holds only the session token. A null token is sent as "token=" by
     * buildQueryString.
     */
    protected Map<String, String> queryParametersWithSessionAccessToken() {
        Map<String, String> params = new HashMap<String, String>(1);
        params.put(SESSION_ACCESS_TOKEN_KEY, getSessionAccessToken());
        return params;
    }

    /**
     * Only POST requests carry a body; GET requests send their data in the query string.
     */
    protected boolean hasBody() {
        return getMethod() == BackendRequest.Method.POST;
    }

    /**
     * Generate request data.
     * <p>
     * This method is required for all subclasses. The returned JSONObject is put
     * into the body at the field identified by {@link #BODY_DATA_KEY}.
     *
     * @return data extracted from an application to send to a remote system
     */
    protected abstract JSONObject generateRequestData() throws JSONException;

    /**
     * Return a string holding body content. Json format.
     *
     *  {
     *      "data" :
     *           {
     *              "customerID":[customerID],
     *              "customerSecret": [customerSecret],
     *              ...
     *           }
     *  }
     *
     * @return JSON formatted string
     */
    public synchronized String getBody() {
        // calculate lazily and cache until the request data changes
        if (this.body == null) {
            // The cached body goes stale if subclass data changes without a call to
            // onRequestDataChanged. Only the three setters here invalidate it.
            this.body = buildBody();
        }
        return this.body;
    }

    private String buildBody() {
        JSONObject jsonObject = new JSONObject();

        try {
            // If generateRequestData throws, the body is still sent as "{}" without the data
            // field.
            jsonObject.put(BODY_DATA_KEY, generateRequestData());
        } catch (JSONException e) {
            logger.error("JSONException when generating body", e);
        }

        return jsonObject.toString();
    }

    /**
     * Utility method to be used by implementations of {@link #generateRequestData()}.
     *
     * @return request data Object with a field {@link BackendRequest#SESSION_ACCESS_TOKEN_KEY}
     * @throws JSONException exception
     */
    protected JSONObject requestDataWithSessionAccessToken() throws JSONException {
        JSONObject requestData = new JSONObject();
        // putOpt leaves the token key out entirely when the token is null.
        requestData.putOpt(BackendRequest.SESSION_ACCESS_TOKEN_KEY, this.getSessionAccessToken());

        return requestData;
    }

    /**
     * Length of the body string.
     *
     * @return length of the body string
     */
    protected int getBodyLength() {
        return getBody().length();
    }

    /**
     * Provides the content type.
     *
     * @return content type
     */
    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    protected String getUAInstanceId() {
        return this.uaInstanceId;
    }

    protected void setUAInstanceId(String uaInstanceId) {
        this.uaInstanceId = uaInstanceId;
        onRequestDataChanged();
    }
    
    String getUAReleaseId() {
        return this.uaReleaseId;
    }

    protected void setUAReleaseId(String uaReleaseId) {
        this.uaReleaseId = uaReleaseId;
        onRequestDataChanged();
    }

    String getSessionAccessToken() {
        return this.sessionAccessToken;
    }

    public final void setSessionAccessToken(String sessionAccessToken) {
        this.sessionAccessToken = sessionAccessToken;
        onRequestDataChanged();
    }

    /**
     * Synchronized with getBody, so an invalidation cannot interleave with a lazy build of the
     * body.
     */
    protected synchronized void onRequestDataChanged() {
        // Force recalculation of body
        this.body = null;
    }

    /**
     * Provides the response object to be used for this request
     *
     * @return response object
     */
    public abstract BackendResponse getCorrespondingResponseInstance();

    /**
     * Provides a map with extra header values, in the form {@code header name -> header value}.
     *
     * @return map with extra headers.
     */
    public Map<String, String> getExtraHeaders() {
        return new HashMap<String, String>(0);
    }

    @Override
    public String toString() {
        // Shows the cached body without building it, so this prints null until getBody has run.
        return "BackendRequest{"
                + "URL='" + buildUrl()
                + ", body='" + this.body + '\''
                + '}';
    }

    /**
     * Throws JSONException if the body is not JSON or lacks data.sessionAccessToken.
     */
    public static String extractSessionAccessTokenFromRequestBody(String body) throws JSONException {
        JSONObject jsonObject = new JSONObject(body);
        return jsonObject.getJSONObject(BackendRequest.BODY_DATA_KEY).getString(BackendRequest.SESSION_ACCESS_TOKEN_KEY);

    }

    /**
     * The HTTP methods a request can use.
     */
    public enum Method {
            GET, POST
        }
}
