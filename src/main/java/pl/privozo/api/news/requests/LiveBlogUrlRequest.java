/*
 * Asks "getDetail" for a live blog and returns only its "liveblog_url" string. The id param is the
 * live-blog id prefixed with "PULS_CMS-LiveBlog-", so id "42" is sent as "PULS_CMS-LiveBlog-42".
 */
package pl.privozo.api.news.requests;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveBlogUrlRequest extends ApiRequest<String> {
	
    private String liveBlogId;

    public LiveBlogUrlRequest(Context context, String liveBlogId) {
        super(context);
        this.liveBlogId = liveBlogId;
    }

    public final String getMethodName() {
        return "getDetail";
    }

    public final JSONObject getRequestParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("id", "PULS_CMS-LiveBlog-" + liveBlogId);
        params.put("playlistAllow", true);
        return params;
    }

    public final String getRequestAddress() {
        return "http://newsfeed.example/";
    }

    @Override
    public final String parseResponse(JSONObject result) throws JSONException {
        if (result.has("liveblog_url")) {
            return result.getString("liveblog_url");
        } else {
            // A result without the URL throws RequestException. JsonRpcRequest catches any
            // exception and reports it as a ParseError.
            throw new RequestException();
        }
    }

}
