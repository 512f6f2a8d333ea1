/*
 * Holds one backend reply, meaning its HTTP status code and raw body string, and reads fields from
 * the body on demand. The body is parsed into a JSONObject once and cached. setResponseString
 * drops that cache and calls onResponseChanged, so subclasses can drop anything derived from the
 * body. The status is read from the top level, while the session token, response status and error
 * list are read from the nested "data" object. The string and array getters log read failures and
 * return empty values. hasUAInstanceError builds on isResponseSuccessful.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashSet;
import java.util.Set;

public class BackendResponse {
    private static final Logger logger = DiagnosticsManager.getTextLogger(BackendResponse.class);

    private String responseString;

    private JSONObject parsedBody;

    private int httpStatusCode;

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getResponseString() {
        // Never returns null, so when no body was set getParsedBody parses "" instead of null.
        return (responseString != null) ? responseString : "";
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
        // Reset before the hook runs so that the next read parses the new string and not the old
        // one.
        this.parsedBody = null;
        onResponseChanged();
    }

    protected void onResponseChanged() {
        // default implementation: do nothing
    }

    /**
     * Parse failures are not cached. An empty or unparseable body throws JSONException on every
     * call, since new JSONObject("") fails.
     */
    protected synchronized JSONObject getParsedBody() throws JSONException {
        // Only parse responseString once
        if (this.parsedBody == null) {
            this.parsedBody = new JSONObject(getResponseString());
        }
        return this.parsedBody;
    }

    protected JSONObject getParsedBodyData() throws JSONException {
        // Throws JSONException when the top level has no "data" object, and each caller turns that
        // into an empty result.
        return getParsedBody().getJSONObject("data");
    }

    protected String getStatus() {
        try {
            return getParsedBody().getString("status");
        } catch (JSONException e) {
            logJSONParsingError(e);
            return "";
        }
    }

    public String getSessionAccessToken() {
        try {
            return getParsedBodyData().getString("sessionAccessToken");
        } catch (JSONException e) {
            logJSONParsingError(e);
            return "";
        }
    }

    /**
     * Only a 2xx code is checked further, and within it only the status "ResponseError" means
     * failure. Example: 200 with {"status":"ResponseOk"} is true. 200 with an unparseable body
     * makes getStatus return "", which falls to the last branch and is true. 404 is false without
     * any parsing.
     */
    public boolean isResponseSuccessful() {
        boolean isSuccessful = false;

        if (this.httpStatusCode >= 200 && this.httpStatusCode < 300) {
            String status = this.getStatus();
            if (status != null) {
                if ("ResponseError".equals(status)) {
                    isSuccessful = false;
                } else if ("ResponseOk".equals(status)) {
                    isSuccessful = true;
                } else {
                    isSuccessful = true;
                }
            }
        } else {
            isSuccessful = false;
        }

        return isSuccessful;
    }

    protected String getResponseStatus() {
        try {
            return getParsedBodyData().getString("ResponseStatus");
        } catch (JSONException e) {
            logJSONParsingError(e);
            return "";
        }
    }

    protected void logJSONParsingError(JSONException e) {
        logger.error("JSONException when parsing response", e);
    }

    public BackendResponse.ResponseError[] getErrors() {
        BackendResponse.ResponseError[] result;
        try {
            // Any failure, including one entry that is not an object, discards the entries built
            // so far and yields an empty array, never null.
            JSONArray errorMessageArray = getParsedBodyData().getJSONArray("ResponseErrorMessage");
            int errorCount = errorMessageArray.length();
            result = new BackendResponse.ResponseError[errorCount];
            for (int i = 0; i < errorCount; i++) {
                result[i] = new BackendResponse.ResponseError(errorMessageArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            logJSONParsingError(e);
            result = new BackendResponse.ResponseError[0];
        }

        return result;
    }

    public boolean hasUAInstanceError() {
        boolean hasUAInstanceError = false;
        
        // Errors are inspected only for unsuccessful responses, so a 2xx reply that carries an
        // error list still reports false.
        if (!isResponseSuccessful()) {
            // look for errors for a disabled UA Instance
            BackendResponse.ResponseError[] errors = this.getErrors();
            
            for (BackendResponse.ResponseError error : errors) {
                if (error.isUAInstanceDisabledError()) {
                    hasUAInstanceError = true;
                    break;
                }
            }
        }
        
        return hasUAInstanceError;
    }

    @Override
    public String toString() {
        return "BackendResponse{"
                + "httpStatusCode=" + this.httpStatusCode
                + ", responseString='" + this.responseString + '\''
                + '}';
    }

    public static class ResponseError {
            /**
             * The error codes that isUAInstanceDisabledError matches, filled once when the class
             * loads.
             */
            private static final Set<Integer> uaInstanceDisabledCodes;

            static {
                uaInstanceDisabledCodes = new HashSet<Integer>();
                uaInstanceDisabledCodes.add(10010);
                uaInstanceDisabledCodes.add(10011);
            }

            private int code;
            private String message;
            private String type;

            public ResponseError(JSONObject jsonObject) {
                // The opt getters do not throw: a missing code becomes 0, and a missing message or
                // type becomes "".
                this.code = jsonObject.optInt("code");
                this.message = jsonObject.optString("message");
                this.type = jsonObject.optString("type");
            }

            public int getCode() {
                return this.code;
            }

            public String getMessage() {
                return this.message;
            }

            public String getType() {
                return this.type;
            }

            public boolean isUAInstanceDisabledError() {
                Integer code = this.getCode();
                return uaInstanceDisabledCodes.contains(code);
            }

            @Override
            public String toString() {
                return String.format("ResponseError [code=%s, message=%s, type=%s]", code, message, type);
            }

        }
}
