/*
 * Result of MessageFormatter: the finished message text, an optional Throwable, and the formatting
 * arguments with a trailing throwable removed.
 */
package pl.lordator.json;

import org.jetbrains.annotations.Nullable;

public final class FormattedMessage {

    private String message;
    @Nullable
    private Throwable throwable;
    @Nullable
    private Object[] arguments;

    public FormattedMessage(String message) {
        this(message, null, null);
    }

    public FormattedMessage(String message, @Nullable Object[] arguments, @Nullable Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
        if (throwable == null) {
            this.arguments = arguments;
        } else {
            // A throwable is expected to be the last argument, so a throwable with an empty or
            // null array is rejected with a plain-message FormattedException.
            if (arguments == null || arguments.length == 0) {
                throw new FormattedException("non-sensical empty or null argument array");
            }

            // the trailing throwable is not kept among the arguments
            final int trimmedLen = arguments.length - 1;
            // For arguments {"a", ex} the kept array is {"a"}.
            Object[] trimmedArguments = new Object[trimmedLen];
            System.arraycopy(arguments, 0, trimmedArguments, 0, trimmedLen);
            this.arguments = trimmedArguments;
        }

    }

    public final String getFormattedMessage() {
        return message;
    }

    public final Throwable getThrowable() {
        return throwable;
    }

    /**
     * Shared instance whose message, throwable and arguments are all null.
     */
    public static FormattedMessage EMPTY = new FormattedMessage(null);
}
