/*
 * Requests several score tables at once by id and returns short ScoreTable descriptions, with ids,
 * titles, type and dates but no row data. The ids are sent as a JSON array with a fixed window of
 * 0 to 100. Each element of the reply's "entries" array becomes one ScoreTable, kept in reply
 * order. A missing "entries" key throws, while missing fields in an entry become empty strings.
 */
package pl.privozo.api.news.requests;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.ScoreTable;

public final class ScoreTablesRequest extends ApiRequest<List<ScoreTable>> {

    private List<String> scores;

    public ScoreTablesRequest(Context context, List<String> scores) {
        super(context);
        this.scores = scores;
    }

    public final String getMethodName() {
        return "getTablesById";
    }

    public final JSONObject getRequestParams() throws JSONException {
        JSONArray array = new JSONArray();
        // scores must not be null or the loop throws; an empty list sends an empty id array.
        for (String score : scores) {
            array.put(score);
        }
        JSONObject params = new JSONObject();
        params.put("id", array);
        params.put("to", 100);
        params.put("from", 0);
        return params;
    }

    public final String getRequestAddress() {
        return "http://tables.api.example/";
    }

    public final List<ScoreTable> parseResponse(JSONObject jsonObject) throws JSONException {
        // This local shadows the field, so parsing leaves the requested id list untouched.
        List<ScoreTable> scores = new LinkedList<ScoreTable>();

        JSONArray entries = jsonObject.getJSONArray("entries");

        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            ScoreTable score = new ScoreTable();
            score.setId(entry.optString("id"));
            // tid is the value ScoreTableRequest sends as its id, so these results can seed that
            // request.
            score.setTid(entry.optString("tid"));
            score.setCategory(entry.optString("category"));
            score.setTitle(entry.optString("title"));
            score.setTitleEdited(entry.optString("title_edited"));
            score.setType(entry.optString("type"));
            score.setUpdated(entry.optString("updated"));
            score.setDiscipline(entry.optString("discipline"));
            score.setDateFrom(entry.optString("date_from"));
            score.setDateTo(entry.optString("date_to"));
            scores.add(score);
        }


        return scores;
    }

    public final void setScores(List<String> scores) {
        this.scores = scores;
    }
}
