/*
 * Unchecked exception for bad data; ParsedBodyLoader records it as error 9021.
 */
package pl.lordator.sdk.video.exception;

public final class InvalidDataException extends RuntimeException {
  public InvalidDataException(String message) {
    super(message);
  }
}
