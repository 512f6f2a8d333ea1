/*
 * Immutable error value pairing a string code with a message. The predicate methods classify an
 * error by comparing its code against fixed code strings. The codes produced elsewhere in the
 * document (9009, 9011, 9012, 9022) each fall into one of these sets.
 */
package pl.lordator.error;

import pl.lordator.util.format.ReflectiveStrings;

public final class ApiError {

    private final String code;
    private final String message;


    public ApiError(final String code, final String message) {
        this.code = code;
        this.message = message;
    }


    public ApiError(final String code, final Exception e) {
        // Only the exception's localized message is kept, not the exception or its cause; a null
        // exception throws NullPointerException.
        this(code, e.getLocalizedMessage());
    }


    public final String getMessage() {
        return message;
    }

    public final boolean isConnectionError() {
        return matchesCode("9000") || matchesCode("9009") || matchesCode("9001");
    }


    public final boolean isParserError() {
        return matchesCode("9011") || matchesCode("9021");
    }


    public final boolean isNoDataError() {
        // Code 9000 also satisfies isConnectionError, so one error can match both predicates.
        return matchesCode("9000") || matchesCode("9012") || matchesCode("-32602");
    }


    public final boolean isConnectionTimeOut() {
        return matchesCode("9022");
    }


    public final boolean isLicenseViolation() {
        return matchesCode("-31998");
    }


    private boolean matchesCode(final String code) {
        // Calls equals on the literal, so a null stored code matches nothing instead of throwing.
        return code.equals(this.code);
    }


    @Override
    public final String toString() {
        return ReflectiveStrings.toString(this);
    }
}
