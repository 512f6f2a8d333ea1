/*
 * Pairs a fixed error-context key with a value set by withValue, which returns the constant itself
 * so a field array can be built inline.
 */
package pl.lordator.player.playback;

enum ErrorContextField {
    FUNCTION_NAME("errorFunctionName");

    private final String key;
    private String value;

    ErrorContextField(String key) {
        this.key = key;
    }

    public ErrorContextField withValue(String value) {
        this.value = value;
        return this;
    }

    public String getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }
}
