/*
 * Loads a team's publication package by the discipline's description id and assembles a TeamInfo
 * from three parts of the reply. "meta" gives the name and image. An entry of type "objectdata"
 * found in the manifest gives labelled facts such as inception year and colours. The "ref_0" entry
 * of the top-level manifest gives content blocks. The objectdata search descends through nested
 * manifests under topicData_0 until a match is found. Text blocks are routed to sections by
 * heading blocks; table blocks go to parsePlayers, which builds the player list.
 */
package pl.privozo.api.news.requests;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.TeamInfo;

public final class TeamInfoRequest extends ApiRequest<TeamInfo> {

    private Discipline discipline;

    public TeamInfoRequest(Context context, Discipline discipline) {
        super(context);
        this.discipline = discipline;
    }

    public final String getMethodName() {
        return "getPublicationPackage";
    }

    public final JSONObject getRequestParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("uuid", discipline.getDescriptionId());
        params.put("service_uid", "YOUR_SERVICE_UID");
        return params;

    }

    public final String getRequestAddress() {
        return "http://news.api.example/";
    }

    public final TeamInfo parseResponse(JSONObject response) throws JSONException {

        // The rest of the method dereferences both objects without checks, so the reply must
        // contain meta and manifest.
        JSONObject meta = response.optJSONObject("meta");
        JSONObject manifest = response.optJSONObject("manifest");

        JSONObject info = null;
        // Keeps the top-level manifest because the loop below may replace manifest with a nested
        // one, and ref_0 is read from the top level.
        JSONObject manifestCopy = manifest;

        JSONObject ref = null;
        // Each pass scans every key of the current manifest for a value whose type is
        // "objectdata", ignoring case. If none is found, it descends into
        // topicData_0.topicData.description.detail.manifest when that path exists, and otherwise
        // stops with info null.
        while (true) {
            Iterator<?> it = manifest.keys();

            while (it.hasNext()) {
                String key = (String) it.next();
                info = manifest.optJSONObject(key);
                String type = info.optString("type");
                if (type != null && type.equalsIgnoreCase("objectdata")) {
                    break;
                }
                // Resetting here means a scan with no match leaves info null, which the check
                // below treats as not found.
                info = null;
            }

            // object data found, no need to descend into nested manifests
            if (info != null) {
                break;
            }

            if (manifest.has("topicData_0")) {
                JSONObject topicData = manifest.getJSONObject("topicData_0").optJSONObject("topicData");
                boolean handled = false;
                if (topicData != null && topicData.has("description")) {

                    // A description without "detail" throws JSONException here instead of ending
                    // the search.
                    JSONObject desc = topicData.getJSONObject("description").getJSONObject("detail");
                    if (desc != null && desc.has("manifest")) {
                        manifest = desc.getJSONObject("manifest");
                        handled = true;
                    }
                }
                if (!handled) {
                    break;
                }
            } else {
                break;
            }
        }
        ref = manifestCopy.optJSONObject("ref_" + (0));

        TeamInfo teamInfo = new TeamInfo();
        teamInfo.setId(discipline.getId());
        teamInfo.setName(meta.optString("title"));
        teamInfo.setImage(parseImage(meta));

        // Each unstructuredData item is matched on its name, ignoring case, and its value goes to
        // the matching field; unknown names are ignored.
        if (info != null && info.optJSONObject("objectData") != null) {
            JSONArray unstructuredData = info.optJSONObject("objectData").optJSONArray("unstructuredData");
            if (unstructuredData != null) {
                for (int i = 0; i < unstructuredData.length(); i++) {
                    JSONObject item = unstructuredData.getJSONObject(i);
                    String name = item.optString("name");
                    String value = item.optString("value");

                    if (name != null) {
                        if (name.equalsIgnoreCase("rok powstania")) {
                            // A non-numeric year is skipped and leaves the inception year unset.
                            try {
                                teamInfo.setInceptionYear(Integer.parseInt(value.trim()));
                            } catch (NumberFormatException e) {
                                // ignore
                            }
                        } else if (name.equalsIgnoreCase("barwy")) {
                            teamInfo.setColours(value);
                        } else if (name.equalsIgnoreCase("przydomek")) {
                            teamInfo.setNickname(value);
                        } else if (name.equalsIgnoreCase("hymn")) {
                            teamInfo.setAnthem(value);
                        } else if (name.equalsIgnoreCase("sukcesy")) {
                            // A successes value set here is overwritten later if the content
                            // blocks contain a non-empty Sukcesy section.
                            teamInfo.setSuccesses(value);
                        }
                    }
                }
            }
        }

        if (ref != null && ref.optJSONObject("content") != null) {
            JSONArray blocks = ref.optJSONObject("content").optJSONArray("blocks");

            if (blocks != null) {
                // currentBlockType is -1 until a recognised heading is seen, so text before any
                // heading is dropped. The values 1 to 4 select stadium, owners, coaches and
                // successes. The sub-block counter counts text blocks since the last heading.
                int currentBlockType = -1;
                int stadionSubBlocksCounter = -1;
                String couches = "";
                String owners = "";
                String stadion = "";
                String successes = "";
                for (int i = 0; i < blocks.length(); i++) {
                    JSONObject block = blocks.getJSONObject(i);
                    String type = block.optString("type");

                    if (type.equalsIgnoreCase("chapter")
                            || type.equalsIgnoreCase("paragraph")
                            || type.equalsIgnoreCase("heading")) {

                        String text = block.optJSONObject("data").optString("text");
                        // Removes tags with a non-greedy match, so "<b>Sukcesy</b>" becomes
                        // "Sukcesy" before the heading checks.
                        text = text.replaceAll("<.+?>", "");
                        text = text.trim();


                        // The counter is incremented for every text block and reset to 0 on a
                        // heading, so the first block after a heading sees 1.
                        stadionSubBlocksCounter++;
                        if (text.startsWith("Wizytówka")) {
                            currentBlockType = 1;
                            stadionSubBlocksCounter = 0;
                            // Heading blocks only switch the section and are not added to any
                            // text.
                            continue;
                        } else if (text.startsWith("Władze")) {
                            currentBlockType = 2;
                            stadionSubBlocksCounter = 0;
                            continue;
                        } else if (text.startsWith("Sztab szkoleniowy")) {
                            currentBlockType = 3;
                            stadionSubBlocksCounter = 0;
                            continue;
                        } else if (text.startsWith("Sukcesy")) {
                            currentBlockType = 4;
                            stadionSubBlocksCounter = 0;
                            continue;
                        }

                        switch (currentBlockType) {
                            case 1:
                                stadion += text + "\n";
                                break;
                            case 2:
                                // Only the first two blocks after the Władze heading are kept:
                                // counters 1 and 2 pass, and 3 onward are dropped.
                                if (stadionSubBlocksCounter <= 2) {
                                    owners += text + "\n";
                                }
                                break;
                            case 3:
                                String couch = text.toLowerCase();
                                // Only lines whose lowercased text starts with one of these
                                // prefixes are kept; the original casing is what gets stored.
                                if (couch.startsWith("trener:")
                                        || couch.startsWith("drugi trener:")
                                        || couch.startsWith("trenerzy:")
                                        || couch.startsWith("asystent trenera:")
                                        || couch.startsWith("asystenci trenera:")
                                        || couch.startsWith("trener bramkarzy:")) {

                                    couches += text + "\n";
                                }
                                break;
                            case 4:
                                // Items are joined with ", ", and the trailing separator is cut
                                // when stored, so "A, B, " becomes "A, B".
                                successes += text + ", ";
                                break;
                        }

                    } else if (type.equalsIgnoreCase("table")) {
                        JSONArray rows = block.optJSONObject("data").optJSONArray("rows");
                        // Each table block calls parsePlayers, which sets a new list, so when
                        // several tables have rows the last one wins.
                        parsePlayers(teamInfo, rows);
                    }
                }

                // An empty section becomes null; otherwise the trailing newline is trimmed.
                teamInfo.setStadion(stadion.length() == 0 ? null : stadion.trim());
                teamInfo.setOwners(owners.length() == 0 ? null : owners.trim());
                teamInfo.setCouches(couches.length() == 0 ? null : couches.trim());
                if (successes.length() > 0) {
                    teamInfo.setSuccesses(successes.substring(0, successes.length() - 2));
                }
            }
        }

        return teamInfo;
    }

    /**
     * Reads a squad table in which cell 0 is the number, cell 1 the name, cell 2 the birth date,
     * cell 3 "height/weight" and cell 4 the team. A row whose number cell reads "nr" is skipped as
     * the column header. A row with an empty number is a section row that sets the type: 0 to 3 in
     * the order of the labels below. Players take the type of the latest section, or -1 before
     * any. Player rows need at least five cells, or getJSONObject throws.
     */
    private static void parsePlayers(TeamInfo team, JSONArray rows) throws JSONException {
        if (rows != null) {
            List<TeamInfo.Player> players = new LinkedList<TeamInfo.Player>();

            int playerType = -1;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);

                JSONArray cells = row.getJSONArray("cells");
                String number = cells.getJSONObject(0).optString("text").trim();
                if (number.equalsIgnoreCase("nr")) continue;
                if (number.isEmpty()) {
                    // section header row: goalkeepers, defenders, midfielders, strikers
                    String text = cells.getJSONObject(1).optString("text").trim();
                    if (text.equalsIgnoreCase("bramkarze:")) playerType = 0;
                    if (text.equalsIgnoreCase("obrońcy:")) playerType = 1;
                    if (text.equalsIgnoreCase("pomocnicy:")) playerType = 2;
                    if (text.equalsIgnoreCase("napastnicy:")) playerType = 3;
                } else {

                    if (number.trim().isEmpty()) {
                        number = "-";
                    }

                    TeamInfo.Player player = new TeamInfo.Player();
                    player.setType(playerType);
                    player.setNumber(number);
                    player.setName(cells.getJSONObject(1).optString("text").trim());
                    player.setBirth(cells.getJSONObject(2).optString("text").trim());
                    player.setTeam(cells.getJSONObject(4).optString("text").trim());
                    // "184/78" gives height 184 and weight 78, and "184" gives only a height. If
                    // the height parses but the weight does not, the height is kept; if the height
                    // fails, neither is set.
                    String[] measurements = cells.getJSONObject(3).optString("text").trim().split("/");
                    if (measurements.length > 0) {
                        try {
                            player.setHeight(Integer.parseInt(measurements[0].trim()));
                            if (measurements.length > 1) {
                                player.setWeight(Integer.parseInt(measurements[1].trim()));
                            }
                        } catch (NumberFormatException e) {
                            // ignore
                        }
                    }

                    players.add(player);
                }
            }
            // The list is set even when every row was a header, giving an empty player list.
            team.setPlayers(players);
        }
    }
}
