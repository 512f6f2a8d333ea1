/*
 * Turns an ApiRequest into a Volley request that is sent by POST. The constructor takes the
 * address and both listeners from the ApiRequest. getBody wraps that request's method name and
 * params in a JSON-RPC 2.0 envelope, and getHeaders adds one header. parseNetworkResponse decodes
 * the reply and hands the "result" object to the ApiRequest's parseResponse, or the "error" object
 * to its parseError. The listeners are read only once, in the constructor, so they must be set on
 * the ApiRequest before it is wrapped.
 */
package pl.privozo.api.news.jsonrpc;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.date.UrlUtils;
import pl.privozo.api.news.requests.ApiRequest;

public class JsonRpcRequest<T> extends JsonRequest<T> {

    private static final String logTag = JsonRpcRequest.class.getSimpleName();
    private ApiRequest<T> request;

    public JsonRpcRequest(ApiRequest<T> newsApiRequest) {
        // The null body given to super is never used, because getBody is overridden to build the
        // payload from the wrapped request.
        super(Method.POST, newsApiRequest.getRequestAddress(), null, newsApiRequest.getSuccessListener(), newsApiRequest.getErrorListener());
        this.request = newsApiRequest;
    }

    @Override
    public byte[] getBody() {
        JSONObject jsonBody = new JSONObject();
        try {
            // The id is the current time in milliseconds, written as a decimal string.
            jsonBody.put("id", String.valueOf(System.currentTimeMillis()));
            jsonBody.put("jsonrpc", "2.0");
            jsonBody.put("method", request.getMethodName());
            // getRequestParams may throw JSONException. That exception is caught below, so the
            // request goes out with no body.
            jsonBody.put("params", request.getRequestParams());

            String msg = "Request with JsonRpc data: " + jsonBody.toString();
            byte[] body = jsonBody.toString().getBytes("utf-8");
            
            return body;
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "Unsupported Encoding while trying to get the bytes", e);
        } catch (JSONException e) {
            Log.e(logTag, "Unable to create JsonRpc request", e);
        }

        // Reached only when building the JSON or encoding it failed.
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        // The value comes from the app's manifest metadata, which ApiRequest reads and caches.
        params.put("X-Onet-App", request.getOnetAppString());
        return params;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        String msg = "Received response with code " + response.statusCode + " and content length " + response.data.length;
        Response<T> result;
        try {
            // The charset is taken from the Content-Type header, with UTF-8 when none is given.
            String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
            String responseString = new String(response.data, charset);
            responseString = UrlUtils.getNormalizedResponse(responseString);
            JSONObject jsonResponse = new JSONObject(responseString);
            // A present, non-null "result" takes precedence even when an "error" key also exists.
            if (jsonResponse.has("result") && !jsonResponse.isNull("result")) {
                T apiResponse = request.parseResponse(jsonResponse.getJSONObject("result"));
                result = Response.success(apiResponse, HttpHeaderParser.parseCacheHeaders(response));
            } else if (jsonResponse.has("error")) {
                // parseError builds the whole Response itself, so no cache headers are attached on
                // this path.
                result = request.parseError(jsonResponse.getJSONObject("error"));
            } else {
                // without an error object the result is still required
                result = Response.success(request.parseResponse(jsonResponse.getJSONObject("result")), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Any exception becomes a ParseError for the error listener. For example, a reply with
            // neither "error" nor a non-null "result" fails at getJSONObject("result") in the last
            // branch and ends up here.
            result = Response.error(new ParseError(e));
        }

        return result;
    }

}
