/*
 * Loads the sport discipline configuration through "getSportDisciplinesNew" and returns it,
 * together with the exclusive-campaign flag, as a Configuration. parseDiscipline turns each
 * discipline object into its scores, tables, news list ids and live path, and parseChildren walks
 * any "children" arrays recursively. When isEkstraklasa holds, the tree is flattened and every
 * child joins the same top-level list. Otherwise each child goes into its parent's getChildren
 * list.
 */
package pl.privozo.api.news.requests;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.Configuration;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.Discipline.Scores;
import pl.privozo.api.news.beans.Discipline.Table;
import pl.privozo.api.news.beans.OnetImage;

public class SportDisciplinesRequest extends ApiRequest<Configuration> {

    private static final String logTag3 = SportDisciplinesRequest.class.getSimpleName();

    public SportDisciplinesRequest(Context context) {
        super(context);
    }

    @Override
    public String getMethodName() {
        return "getSportDisciplinesNew";
    }

    @Override
    public JSONObject getRequestParams() throws JSONException {
        JSONObject params = new JSONObject();
        // Without the package match the params object is sent empty.
        if (isEkstraklasa()) {
            params.put("appname", "ekstraklasaAndroid");
        }
        return params;
    }

    @Override
    public String getRequestAddress() {
        return "http://sportapps.example/";
    }

    @Override
    public Configuration parseResponse(JSONObject response) throws JSONException {
        String string = response.toString();
        List<Discipline> allDisciplines = new LinkedList<Discipline>();
        JSONArray disciplinesJson = response.getJSONArray("disciplines");
        for (int i = 0; i < disciplinesJson.length(); i++) {
            JSONObject disciplineJson = disciplinesJson.getJSONObject(i);
            Discipline discipline = parseDiscipline(disciplineJson);
            // A discipline is marked main only when isEkstraklasa holds and its "name", which is
            // required here, equals the literal without regard to case.
            discipline.setMainDiscipline(isEkstraklasa() && disciplineJson.getString("name").equalsIgnoreCase("ekstraklasa"));
            allDisciplines.add(discipline);
            // For example, A with child B, which has child C, gives the flat list [A, B, C] in
            // depth-first order when isEkstraklasa holds. Otherwise it gives [A], with B nested
            // under A and C under B.
            parseChildren(disciplineJson, isEkstraklasa() ? allDisciplines : discipline.getChildren());
        }
        // A missing flag counts as false.
        boolean campaignActive = response.optBoolean("exclusiveCampaign", false);
        return new Configuration(allDisciplines, campaignActive);
    }

    private void parseChildren(JSONObject discipline, List<Discipline> parent) throws JSONException {
        if (discipline.has("children")) {
            if (parent == null) {
                parent = new LinkedList<Discipline>();
            }
            JSONArray children = discipline.getJSONArray("children");
            for (int i = 0; i < children.length(); i++) {
                JSONObject disciplineJson = children.getJSONObject(i);
                Discipline subDiscipline = parseDiscipline(disciplineJson);
                // Every child is marked as a team discipline exactly when isEkstraklasa holds;
                // top-level disciplines are not marked here.
                subDiscipline.setTeamDiscipline(isEkstraklasa());
                parent.add(subDiscipline);
                parseChildren(disciplineJson, isEkstraklasa() ? parent : subDiscipline.getChildren());
            }
        }
    }

    private Discipline parseDiscipline(JSONObject disciplineJson) throws JSONException {
        Discipline discipline = new Discipline();
        discipline.setId(disciplineJson.optString("name"));
        discipline.setName(fixEkstraklasaTeamName(disciplineJson.optString("label")));
        discipline.setIcon(new OnetImage(disciplineJson.optString("icon")));
        discipline.setType(disciplineJson.optString("type"));
        discipline.setSubscriptionId(disciplineJson.optString("subscriptionId"));
        List<Scores> scores = new LinkedList<Scores>();
        // "scores" and each score's "tables" are required arrays. A missing one fails the whole
        // configuration.
        JSONArray scoresJson = disciplineJson.getJSONArray("scores");
        for (int i = 0; i < scoresJson.length(); i++) {
            JSONObject scoreJson = scoresJson.getJSONObject(i);
            List<Table> tables = new LinkedList<Table>();
            JSONArray tablesJson = scoreJson.getJSONArray("tables");
            for (int j = 0; j < tablesJson.length(); j++) {
                JSONObject tableJson = tablesJson.getJSONObject(j);
                Table table = new Table();
                table.setId(tableJson.optString("tid"));
                table.setKeyDate(tableJson.optString("keyDate"));
                table.setKeyScore(tableJson.optString("keyScore"));
                table.setShowOnPane(tableJson.optBoolean("showOnPane"));
                table.setAddToCalendar(tableJson.optBoolean("addToCal"));
                // some tables of the "terminarz" scores are left out
                boolean addTable = true;
                // The four ids below are dropped only inside a score whose required "name"
                // matches, ignoring case. The same ids are kept in any other score.
                if (scoreJson.getString("name").equalsIgnoreCase("terminarz")) {
                    if (table.getId().equalsIgnoreCase("h8f64")) {
                        addTable = false;
                    } else if (table.getId().equalsIgnoreCase("5v558")) {
                        addTable = false;
                    } else if (table.getId().equalsIgnoreCase("pznp0")) {
                        addTable = false;
                    } else if (table.getId().equalsIgnoreCase("56gl2")) {
                        addTable = false;
                    }
                }
                if (addTable) {
                    tables.add(table);
                }
            }
            Scores scoreObject = new Scores();
            scoreObject.setName(scoreJson.optString("name"));
            scoreObject.setOrder(scoreJson.optString("order"));
            scoreObject.setTables(tables);

            // The order comes from optString and so is never null. "reversed" flips the tables
            // after filtering, so t1, t2, t3 become t3, t2, t1.
            if (scoreObject.getOrder() != null && scoreObject.getOrder().equalsIgnoreCase("reversed")) {
                Collections.reverse(scoreObject.getTables());
            }

            scores.add(scoreObject);
        }
        discipline.setScores(scores);
        if (disciplineJson.has("commentator")) {
            discipline.setLivePath(disciplineJson.getJSONObject("commentator").optString("naviPath"));
        }
        // "news" is required; a missing listId gives an empty string.
        discipline.setNewsList(disciplineJson.getJSONObject("news").optString("listId"));
        // Unlike the other ids, a missing ekstraklasaListId gives null rather than an empty
        // string.
        discipline.setEkstraklasaNewsList(disciplineJson.getJSONObject("news").optString("ekstraklasaListId", null));
        discipline.setDescriptionId(disciplineJson.optString("descriptionId", ""));
        return discipline;
    }
}
