/*
 * Accumulates a comma-joined query string; constructors write the leading parameters and
 * subclasses append more.
 */
package pl.lordator.analytics.event.video;

public class QueryBuilder {

  private final StringBuilder query;

  protected String prefix = "video";

  public QueryBuilder(String prefix, String id) {
    query = new StringBuilder();

    if (prefix != null) {
      this.prefix = prefix;
    }

    // With a null prefix and id 42 this yields video:0,mvp:42,, with two empty trailing slots.
    buildQuery(this.prefix + ":" + "0", "mvp:" + id, "", "");
  }

  public QueryBuilder(String prefix, String id, String adId, String key, int value) {
    query = new StringBuilder();

    if (prefix != null) {
      this.prefix = prefix;
    }

    buildQuery(this.prefix + ":" + adId, id, "video/" + key, Integer.toString(value));
  }

  public void buildQuery(String... params) {
    // The delimiter restarts empty on each call, so successive calls join without a comma unless
    // the caller passes an empty first parameter.
    String delim = "";
    for (String param : params) {
      query.append(delim).append(param);
      delim = Character.toString(',');
    }
  }

  public String getQuery() {
    return query.toString();
  }
}
