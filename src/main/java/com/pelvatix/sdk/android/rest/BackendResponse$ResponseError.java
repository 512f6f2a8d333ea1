package com.pelvatix.sdk.android.rest;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * One entry from the ResponseErrorMessage array. Missing fields default to 0 or "".
 */
public class BackendResponse$ResponseError {
        private static final Set<Integer> uaInstanceDisabledCodes;

        static {
            uaInstanceDisabledCodes = new HashSet<Integer>();
            // These codes mark a disabled UA instance; hasUAInstanceError relies on this set.
            uaInstanceDisabledCodes.add(10010);
            uaInstanceDisabledCodes.add(10011);
        }

        private int code;
        private String message;
        private String type;

        public BackendResponse$ResponseError(JSONObject jsonObject) {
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
