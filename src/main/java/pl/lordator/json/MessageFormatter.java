/*
 * Substitutes arguments into a pattern at each {} placeholder, left to right, and wraps the text
 * in a FormattedMessage. A trailing Throwable argument is carried as the message's throwable only
 * when the placeholders left it unconsumed. A backslash before {} escapes it.
 */
package pl.lordator.json;

import org.jetbrains.annotations.Nullable;

public final class MessageFormatter {

    public static FormattedMessage format(String messagePattern, Object arg) {
        return arrayFormat(messagePattern, new Object[]{arg});
    }

    public static FormattedMessage format(String messagePattern, Object arg1, Object arg2) {
        return arrayFormat(messagePattern, new Object[]{arg1, arg2});
    }

    public static FormattedMessage arrayFormat(final String messagePattern, @Nullable final Object[] argArray) {
        Throwable throwable = null;
        // The last argument is only a candidate throwable; whether it is kept depends on how many
        // placeholders consume arguments.
        if (argArray.length != 0) {
            final Object lastElement = argArray[argArray.length - 1];
            if (lastElement instanceof Throwable) {
                throwable = (Throwable) lastElement;
            }
        }

        // The capacity is the pattern length plus 50 for substituted text; the builder grows past
        // this if needed.
        final StringBuilder sbuf = new StringBuilder(messagePattern.length() + 50);

        int i = 0;
        int j;
        int l;
        // l marks where the unscanned pattern text starts and i counts arguments. The loop stops
        // once every argument is used, so later {} stay literal, e.g. "a {} b {}" with x gives "a
        // x b {}".
        for (l = 0; i < argArray.length; ++i) {
            j = messagePattern.indexOf("{}", l);
            if (j == -1) {
                // No placeholder at all: the pattern is returned untouched together with the
                // detected throwable.
                if (l == 0) {
                    return new FormattedMessage(messagePattern, argArray, throwable);
                } else {
                    // Arguments remain but the placeholders ran out, so the tail is appended and a
                    // trailing Throwable argument is kept as the throwable.
                    sbuf.append(messagePattern.substring(l, messagePattern.length()));
                    return new FormattedMessage(sbuf.toString(), argArray, throwable);
                }
            } else {
                // "\{}" is written out literally, "\\{}" is a backslash followed by the argument
                final boolean isEscapedDelimeter = j != 0 && messagePattern.charAt(j - 1) == 92;
                if (isEscapedDelimeter) {
                    final boolean isDoubleEscaped = j >= 2 && messagePattern.charAt(j - 2) == 92;
                    if (isDoubleEscaped) {
                        // This drops one of the two backslashes. For text a, two backslashes, then
                        // {} with argument 5, the copy is a plus one backslash, and the result is
                        // a, a backslash, then 5.
                        sbuf.append(messagePattern.substring(l, j - 1));
                        appendSafely(sbuf, argArray[i]);
                        l = j + 2;
                    } else {
                        // Undoing the loop's coming increment keeps this argument for the next
                        // placeholder, since an escaped {} consumes none.
                        --i;
                        sbuf.append(messagePattern.substring(l, j - 1));
                        sbuf.append('{');
                        // Only the brace is written and l moves onto the }, which is copied as
                        // ordinary text later, e.g. "a\{} {}" with x gives "a{} x".
                        l = j + 1;
                    }
                } else {
                    sbuf.append(messagePattern.substring(l, j));
                    appendSafely(sbuf, argArray[i]);
                    l = j + 2;
                }

            }
        }

        sbuf.append(messagePattern.substring(l, messagePattern.length()));
        if (i < argArray.length - 1) {
            return new FormattedMessage(sbuf.toString(), argArray, throwable);
        } else {
            return new FormattedMessage(sbuf.toString(), argArray, null);
        }
    }

    private static void appendSafely(StringBuilder builder, @Nullable Object o) {
        if (o == null) {
            builder.append("null");
        } else {
            // A failing toString is caught and written inline, so one bad argument cannot abort
            // building the message.
            try {
                builder.append(o.toString());
            } catch (Throwable e) {
                builder.append("[FAILED toString(); toString threw exception: " + e.toString() + "]");
            }
        }

    }

}
