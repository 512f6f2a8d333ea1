/*
 * Base class for the JSON-RPC calls. Each subclass supplies a method name, params, an endpoint and
 * a parser for the "result" object. This class holds the Volley listeners, the app header value,
 * and shared helpers for parsing images and live-blog teams. A caller sets the listeners and then
 * calls execute, which wraps this instance in a JsonRpcRequest and adds it to the application's
 * queue. Later, JsonRpcRequest calls back into parseResponse or parseError on the same instance.
 * The application context must implement RequestQueueProvider, otherwise execute throws
 * ClassCastException.
 */
package pl.privozo.api.news.requests;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.LiveBlog;
import pl.privozo.api.news.beans.OnetImage;
import pl.privozo.api.news.date.UrlUtils;
import pl.privozo.api.news.errors.NewsRequestQueue;
import pl.privozo.api.news.errors.RequestQueueProvider;
import pl.privozo.api.news.jsonrpc.JsonRpcRequest;

public abstract class ApiRequest<T> {

    private static final String logTag = ApiRequest.class.getSimpleName();
    private Response.Listener<T> successListener;
    private Response.ErrorListener errorListener;
    /**
     * Static, so once a non-null value has been read it is shared by every request instance. While
     * it is still null, each call reads the metadata again.
     */
    private static String cachedOnetAppString;

    protected Context context;

    public ApiRequest(Context context) {
        this.context = context;
    }
    
    public abstract String getMethodName();

    public abstract JSONObject getRequestParams() throws JSONException;

    public abstract String getRequestAddress();

    public abstract T parseResponse(JSONObject response) throws JSONException;
    
    public void execute() {
        // The listeners are copied into the Volley request here, so setting them after execute
        // does not change this request.
        JsonRpcRequest<T> request = new JsonRpcRequest<T>(this);
        ((RequestQueueProvider) context.getApplicationContext()).getRequestsQueue().add(request);
    }
    
    /**
     * Only when isEkstraklasa holds, two specific team names, matched without regard to case, are
     * replaced by fixed spellings. Any other name is returned unchanged. In that case a null name
     * throws NullPointerException.
     */
    protected String fixEkstraklasaTeamName(String name) {
        if(isEkstraklasa()) {
            if(name.equalsIgnoreCase("cracovia kraków")) {
                name = "Cracovia";
            } else if(name.equalsIgnoreCase("podbeskidzie bielsko biała")) {
                name = "Podbeskidzie Bielsko-Biała";
            }
        }
        return name;
    }
    
    public Response.Listener<T> getSuccessListener() {
        return this.successListener;
    }

    public Response.ErrorListener getErrorListener() {
        return this.errorListener;
    }


    public String getOnetAppString() {
        boolean present = cachedOnetAppString != null;
        if (present) {
            return cachedOnetAppString;
        }
        // An empty string is returned when the package lookup fails or there is no metadata
        // bundle. If the bundle lacks the key, getString gives null, which is returned and left
        // uncached.
        String onetApps = "";
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            if (bundle != null) {
                // The chained assignment stores the value in both the cache and the local result.
                cachedOnetAppString = onetApps = bundle.getString("x-onet-apps");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "Unable to find x-onet-apps meta-data", e);
        }
        return onetApps;
    }
    
    protected boolean isEkstraklasa() {
        // Matches any package name that contains the substring, so names with prefixes or suffixes
        // also qualify.
        return context.getPackageName().contains("tv.ekstraklasa");
    }
    
    /**
     * Returns null unless "image" is an object that has "url". If "image" is present but not an
     * object, getJSONObject throws.
     */
    protected OnetImage parseImage(JSONObject json) throws JSONException {
        return (json.has("image") && json.getJSONObject("image").has("url") ?
                parseFlatImage(json.getJSONObject("image"))
                : null);
    }
    
    protected OnetImage parseFlatImage(JSONObject json) throws JSONException {
        OnetImage image = new OnetImage();
        image.setId(json.optString("uuid"));
        // "url" is required and its absence throws. uuid and caption fall back to empty strings.
        image.setUrl(json.getString("url"));
        image.setText(json.optString("caption"));
        if(json.has("copyright") && json.getJSONObject("copyright").has("note"))
            image.setSource(json.getJSONObject("copyright").optString("note").trim());

        // When "size" is present, both its width and height must be ints, or the whole image fails
        // to parse.
        if(json.has("size")) {
            image.setWidth(json.getJSONObject("size").getInt("width"));
            image.setHeight(json.getJSONObject("size").getInt("height"));
        }
        return image;
    }

    
    /**
     * Adds two competitors to teams, home from firstTeam and away from secondTeam, or adds none
     * when teamsInfo or either team is missing. Callers check the list size to tell these cases
     * apart.
     */
    protected void parseLiveBlogAttributes(List<LiveBlog.Competitor> teams, JSONObject entries) throws JSONException {
        if (entries.has("json") && entries.getJSONObject("json").has("teamsInfo")) {
            JSONObject teamsInfo = entries.getJSONObject("json").getJSONObject("teamsInfo");
            if (teamsInfo.has("firstTeam") && teamsInfo.has("secondTeam")) {
                LiveBlog.Competitor home = new LiveBlog.Competitor();
                home.setName(fixEkstraklasaTeamName(teamsInfo.getJSONObject("firstTeam").getString("name")));
                home.setLogo(UrlUtils.getUnifiedLogoUrl(teamsInfo.getJSONObject("firstTeam").getString("logo")));

                LiveBlog.Competitor away = new LiveBlog.Competitor();
                away.setName(fixEkstraklasaTeamName(teamsInfo.getJSONObject("secondTeam").getString("name")));
                away.setLogo(UrlUtils.getUnifiedLogoUrl(teamsInfo.getJSONObject("secondTeam").getString("logo")));

                // With no "scores" object, optJSONObject returns null and both score blocks are
                // skipped.
                JSONObject scores = entries.getJSONObject("json").optJSONObject("scores");
                if (scores != null && scores.has("mainScores")) {
                    // Only the first score entry is used; an empty array gives null here and no
                    // final score is set.
                    JSONObject mainScore = scores.getJSONArray("mainScores").optJSONObject(0);
                    if (mainScore != null) {
                        home.setFinalScore(mainScore.getString("firstScore"));
                        away.setFinalScore(mainScore.getString("secondScore"));
                    }
                }
                if (scores != null && scores.has("partialScores")) {
                    // Same first-entry rule as for the main score, applied to "partialScores".
                    JSONObject partialScore = scores.getJSONArray("partialScores").optJSONObject(0);
                    if (partialScore != null) {
                        home.setPartialScore(partialScore.getString("firstScore"));
                        away.setPartialScore(partialScore.getString("secondScore"));
                    }
                }

                // Both competitors are added only after they are fully built, so a JSONException
                // thrown earlier leaves teams unchanged.
                teams.add(home);
                teams.add(away);
            }
        }
    }
    
    public void setSuccessListener(Response.Listener<T> successListener) {
        this.successListener = successListener;
    }

    public void setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * A message containing "Empty" maps to NewsRequestQueue; any other message gives a VolleyError carrying
     * the raw error JSON.
     */
    public Response<T> parseError(JSONObject errorJson) {
        try {
            // A missing message defaults to an empty string, which contains no "Empty" and so
            // falls through to a plain VolleyError.
            String message = errorJson.optString("message", "");
            if (message.contains("Empty")) {
                return Response.error(new NewsRequestQueue());
            }
        } catch (Exception e) {
        }
        return Response.error(new VolleyError(errorJson.toString()));
    }
    
}
