package pl.lordator.sdk.video.exception;

/** Wraps an underlying cause in an unchecked exception. */
public final class WrappedDataException extends RuntimeException {
  /**
   * ParsedBodyLoader turns this into error code "9009".
   */
  public WrappedDataException(Throwable cause) {
    super(cause);
  }
}
