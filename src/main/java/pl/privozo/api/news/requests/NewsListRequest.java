/*
 * Builds a paged "getListById" request for one news list and turns the "elements" array of the
 * reply into a NewsList of items. The list id and the starting point are held in fields that can
 * be changed between calls, and both getRequestParams and parseResponse read startingPoint. So
 * setStartingPoint must be called before the params are built, and must not change before the
 * matching reply is parsed. Parsing also records the page number derived from that same starting
 * point.
 */
package pl.privozo.api.news.requests;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.NewsList;
import pl.privozo.api.news.date.DateUtils;

public final class NewsListRequest extends ApiRequest<NewsList> {

    private String newsList;
    private int startingPoint;
    private int pageNr = 0;

    public NewsListRequest(Context context, String newsList) {
        super(context);
        this.newsList = newsList;
    }

    public final String getMethodName() {
        return "getListById";
    }

    public final JSONObject getRequestParams() throws JSONException {
        JSONObject params = new JSONObject();

        params.put("cnt_cdp_id", newsList);
        // The window is startingPoint to startingPoint plus the page size; for example,
        // startingPoint 40 sends from 40 and to 60.
        params.put("to", startingPoint + getPageSize());
        params.put("from", startingPoint);

        return params;
    }

    public final String getRequestAddress() {
        return "http://news.api.example/";
    }

    public final NewsList parseResponse(JSONObject jsonObject) throws JSONException {

        // Integer division gives the page index, so 40 gives page 2 and 45 also gives 2; pageNr
        // stays 0 until a reply has been parsed.
        pageNr = startingPoint / getPageSize();

        NewsList newsList = new NewsList();
        List<NewsList.Item> items = new LinkedList<NewsList.Item>();

        JSONArray jEntries = jsonObject.getJSONArray("elements");

        for (int i = 0; i < jEntries.length(); i++) {
            JSONObject jEntry = jEntries.getJSONObject(i);
            NewsList.Item item = new NewsList.Item();
            // uuid, pubId and title are read with getString, so one entry lacking any of them
            // throws and fails the whole list; the opt fields fall back to empty strings.
            item.setId(jEntry.getString("uuid"));
            item.setPubId(jEntry.getString("pubId"));
            item.setTitle(jEntry.getString("title"));
            item.setCategory(jEntry.optString("mainTopic"));
            item.setDate(DateUtils.convertFromJson(jEntry.optString("date")));
            // parseImage is inherited, not declared here.
            item.setImage(parseImage(jEntry));
            item.setType(jEntry.optString("type"));
            items.add(item);
        }

        newsList.setItems(items);

        return newsList;
    }

    public final int getPageNr() {
        return pageNr;
    }

    public final int getPageSize() {
        return 20;
    }

    public final void setNewsList(String newsList) {
        this.newsList = newsList;
    }

    public final void setStartingPoint(int startingPoint) {
        this.startingPoint = startingPoint;
    }
}
