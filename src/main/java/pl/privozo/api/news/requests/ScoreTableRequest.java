/*
 * Fetches one score table by the tid of a given ScoreTable and fills that same object with the
 * parsed rows. The request always asks for the fixed window 0 to 20. parseResponse reads only the
 * first element of "entries" and walks its "tables" array, building one Entries object per table.
 * A row flagged isHead sets that table's headers through parseHeaders; every other row goes
 * through parseRow and may get a promotion. The caller's ScoreTable is mutated and returned, so
 * the caller already holds the result.
 */
package pl.privozo.api.news.requests;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.ScoreTable;

public final class ScoreTableRequest extends ApiRequest<ScoreTable> {

    /**
     * Serves as both the request input, through its tid, and the holder of the parsed result.
     */
    private ScoreTable scoreTable;

    public ScoreTableRequest(Context context, ScoreTable scoreTable) {
        super(context);
        this.scoreTable = scoreTable;
    }

    public final String getMethodName() {
        return "getTableById";
    }

    public final JSONObject getRequestParams() throws JSONException {

        JSONObject params = new JSONObject();
        params.put("id", scoreTable.getTid());
        params.put("to", 20);
        params.put("from", 0);

        return params;
    }

    public final String getRequestAddress() {
        return "http://tables.api.example/";
    }

    public final ScoreTable parseResponse(JSONObject jsonObject) throws JSONException {

        // Filled on its own and set when done, so a table being shown is never emptied; any earlier
        // data is replaced, so parsing twice never duplicates rows.
        List<ScoreTable.Entries> data = new LinkedList<ScoreTable.Entries>();
        // With no "entries" key or an empty array, data stays empty and the table's data is set to
        // an empty list.
        if (jsonObject.has("entries") && jsonObject.getJSONArray("entries").length() > 0) {

            // Only entry 0 is read and any further entries are ignored; a missing "data" or
            // "tables" key throws JSONException.
            JSONArray tables = jsonObject.getJSONArray("entries").getJSONObject(0).getJSONObject("data").getJSONArray("tables");

            for (int s = 0; s < tables.length(); s++) {
                JSONArray rows = tables.getJSONObject(s).getJSONArray("rows");

                ScoreTable.Entries entries = new ScoreTable.Entries();
                entries.setRows(new LinkedList<ScoreTable.Row>());

                for (int r = 0; r < rows.length(); r++) {

                    JSONObject jRow = rows.getJSONObject(r);
                    JSONArray cells = jRow.getJSONArray("cells");

                    // If a table has more than one head row, the last one's headers replace the
                    // earlier ones.
                    if (jRow.has("isHead") && jRow.getBoolean("isHead")) {
                        entries.setHeaders(parseHeaders(cells));
                    } else {

                        ScoreTable.Row row = parseRow(cells);

                        if (jRow.has("promotion")) {
                            // A promotion needs both an int id and a name; either missing throws
                            // and aborts the parse.
                            JSONObject jPromo = jRow.getJSONObject("promotion");
                            ScoreTable.Promotion promo = new ScoreTable.Promotion();
                            promo.setId(jPromo.getInt("id"));
                            promo.setName(jPromo.getString("name"));
                            row.setPromotion(promo);
                        }

                        entries.getRows().add(row);
                    }
                }
                data.add(entries);
            }
        }
        scoreTable.setData(data);

        return scoreTable;
    }

    /**
     * Turns each cell into a key plus a list of string values. An array value gives one string per
     * element, for example ["3","1"] gives [3, 1]. A plain string gives one value. Any other type,
     * such as a number, gives an empty list. A missing "key" or "value" throws.
     */
    private static ScoreTable.Row parseRow(JSONArray cells) throws JSONException {
        ScoreTable.Row row = new ScoreTable.Row();
        List<ScoreTable.Cell> rowcells = new LinkedList<ScoreTable.Cell>();
        row.setCells(rowcells);


        for (int a = 0; a < cells.length(); a++) {
            JSONObject cell = cells.getJSONObject(a);

            String key = cell.getString("key");

            List<String> values = new LinkedList<String>();
            Object value = cell.get("value");
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int v = 0; v < array.length(); v++) {
                    values.add(array.getString(v));
                }
            } else if (value instanceof String) {
                values.add((String) value);
            }

            ScoreTable.Cell currentCell = new ScoreTable.Cell();
            currentCell.setKey(key);
            currentCell.setValues(values);
            // The class falls back to null rather than an empty string when absent.
            currentCell.setClazz(cell.optString("class", null));

            rowcells.add(currentCell);
        }
        return row;
    }

    /**
     * Unlike parseRow, missing key and columnName become empty strings instead of throwing; a
     * missing class becomes null.
     */
    private static List<ScoreTable.Header> parseHeaders(JSONArray cells) throws JSONException {
        List<ScoreTable.Header> headers;
        headers = new LinkedList<ScoreTable.Header>();
        for (int k = 0; k < cells.length(); k++) {
            JSONObject hcell = cells.getJSONObject(k);

            ScoreTable.Header header = new ScoreTable.Header();
            header.setKey(hcell.optString("key"));
            header.setLabel(hcell.optString("columnName"));
            header.setClazz(hcell.optString("class", null));

            headers.add(header);
        }
        return headers;
    }
}
