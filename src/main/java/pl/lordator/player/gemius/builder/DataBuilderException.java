/*
 * Unchecked error that DataBuilder.create raises when a required input is null.
 */
package pl.lordator.player.gemius.builder;

public final class DataBuilderException extends RuntimeException {
    public DataBuilderException(String message) {
        super(message);
    }
}
