/*
 * Fetches the live blogs of one list through "getLiveBlogs" and maps each entry of the result's
 * "elements" array to a LiveBlog, in order. Team names, logos and scores come from the shared
 * parseLiveBlogAttributes helper. The entry's title is kept only when that helper produced no pair
 * of teams.
 */
package pl.privozo.api.news.requests;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.LiveBlog;
import pl.privozo.api.news.date.DateUtils;

public final class LiveBlogsRequest extends ApiRequest<List<LiveBlog>> {

    private String liveBlogListId;

    public LiveBlogsRequest(Context context, String liveBlogListId) {
        super(context);
        this.liveBlogListId = liveBlogListId;
    }

    public final String getMethodName() {
        return "getLiveBlogs";
    }

    public final void setLiveBlogListId(String liveBlogListId) {
        this.liveBlogListId = liveBlogListId;
    }

    public final JSONObject getRequestParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("id", liveBlogListId);
        return params;
    }

    public final String getRequestAddress() {
        return "http://newsfeed.example/";
    }

    @Override
    public final List<LiveBlog> parseResponse(JSONObject result) throws JSONException {
        List<LiveBlog> liveBlogs = new LinkedList<LiveBlog>();
        JSONArray liveBlogList = result.getJSONArray("elements");
        for (int i = 0; i < liveBlogList.length(); i++) {
            JSONObject entries = liveBlogList.getJSONObject(i);
            LiveBlog liveBlog = new LiveBlog();
            liveBlog.setId(entries.getString("id"));
            liveBlog.setPubId(entries.getString("pubId"));
            // "liveBlog.startDate" is a flat key that contains a dot, not a nested path. A missing
            // date passes an empty string to DateUtils.parseDate.
            liveBlog.setStartDate(DateUtils.parseDate(entries.optString("liveBlog.startDate")));
            liveBlog.setEndDate(DateUtils.parseDate(entries.optString("liveBlog.endDate")));
            // "liveBlog.status", "url", "id" and "pubId" are all required, and a missing one fails
            // the whole list.
            liveBlog.setStatus(entries.getString("liveBlog.status"));
            liveBlog.setUrlToShare(entries.getString("url"));
            LinkedList<LiveBlog.Competitor> teams = new LinkedList<LiveBlog.Competitor>();
            // The list is attached before it is filled, so competitors added by the helper show up
            // on the live blog.
            liveBlog.setCompetitors(teams);
            if (entries.has("attributes")) {
                // "attributes" holds JSON text inside a string, so it is parsed a second time.
                // Malformed text throws and fails every entry.
                parseLiveBlogAttributes(teams, new JSONObject(entries.getString("attributes")));
            }
            // The helper adds two competitors or none, so this applies only when there are no
            // teams.
            if (liveBlog.getCompetitors().size() < 2 && entries.has("title")) {
                liveBlog.setTitle(entries.getString("title"));
            }
            liveBlogs.add(liveBlog);
        }
        return liveBlogs;
    }

}
