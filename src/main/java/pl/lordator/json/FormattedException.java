/*
 * Unchecked exception whose message can be built from a {}-style pattern through MessageFormatter;
 * a trailing Throwable argument that no placeholder consumed becomes the exception's cause.
 */
package pl.lordator.json;

public class FormattedException extends RuntimeException {

    public FormattedException() {
    }

    public FormattedException(final String message) {
        super(message);
    }

    public FormattedException(final String message, Object one) {
        this(MessageFormatter.format(message, one));
    }

    public FormattedException(final String message, Object one, Object two) {
        this(MessageFormatter.format(message, one, two));
    }

    public FormattedException(final FormattedMessage formattedMessage) {
        super(formattedMessage.getFormattedMessage());
        final Throwable throwable = formattedMessage.getThrowable();
        // Only a non-null throwable is attached, so the cause stays unset when formatting found
        // none; for ("failed", ex) the message is "failed" and the cause is ex.
        if (throwable != null) {
            initCause(throwable);
        }

    }


}
