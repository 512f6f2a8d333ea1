/*
 * Empty VolleyError subtype that adds no fields or behaviour of its own.
 */
package pl.privozo.api.news.errors;

import com.android.volley.VolleyError;

public final class NewsRequestQueue extends VolleyError {
}
