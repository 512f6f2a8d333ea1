/*
 * Makes a numeric id from the current local date and time plus a random suffix.
 */
package pl.lordator.analytics.request;

import java.util.Calendar;
import java.util.Random;

final class TimestampIdGenerator {
    public final String create() {
        final Calendar calendar = Calendar.getInstance();
        // Date and time fields are appended without zero padding, so the length varies; the suffix
        // is always six digits, from 100000 to 999999.
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) + ((new Random()).nextInt(900000) + 100000);
    }
}
