package pl.lordator.analytics.request;

import java.util.Calendar;
import java.util.Random;

/**
 * Local date and time fields are joined without padding, followed by a six-digit random number
 * from 100000 to 999999.
 */
final class TimestampIdGenerator {
    public final String create() {
        final Calendar calendar = Calendar.getInstance();
        // Fields are unpadded, so different times can give the same digits. For example, January
        // 11 and November 1 both give "111".
        return "" + calendar.get(1) + (calendar.get(2) + 1) + calendar.get(5) + calendar.get(11) + calendar.get(12) + calendar.get(13) + calendar.get(14) + ((new Random()).nextInt(900000) + 100000);
    }
}
