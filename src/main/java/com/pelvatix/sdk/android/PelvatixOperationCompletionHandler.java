package com.pelvatix.sdk.android;

/**
 * Receives the outcome of an SDK operation on the main thread: the result code (see
 * {@link PelvatixSDK.ResultCode}) and the result, which is null when the operation failed.
 */
public interface PelvatixOperationCompletionHandler<T> {
    /**
     * Check resultCode before using result, which may be null.
     */
    void onOperationComplete(int resultCode, T result);
}
