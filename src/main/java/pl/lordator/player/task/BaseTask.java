/*
 * Runs one unit of work on whatever thread calls execute and routes its outcome to the main
 * thread. execute stamps a start time, calls the subclass's execute(Input) with the input last
 * stored by setInput (null if setInput was never called), and passes the return value to onResult
 * for synchronous tasks. Asynchronous subclasses call onResult or onFail themselves later.
 * onResult records the elapsed time, checks the value with a ResponseVerifier and posts a
 * SuccessNotifier, while each failure path logs and posts a FailureNotifier through a
 * MainThreadExecutor.
 */
package pl.lordator.player.task;

import android.util.Log;

import androidx.annotation.AnyThread;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;
import pl.lordator.player.network.ResponseVerifier;
import pl.lordator.player.network.error.ResponseException;
import pl.lordator.player.util.MainThreadExecutor;

public abstract class BaseTask<Input, Result> {

    @NonNls
    private static final String tag = BaseTask.class.getSimpleName();

    private Input input;

    Callback<Result> listener;

    private int requestTimeMs;

    private long startTimeMs;

    public void setListener(final Callback<Result> listener) {
        this.listener = listener;
    }

    public void setInput(final Input input) {
        this.input = input;
    }

    @AnyThread
    public void execute() {
        startTimeMs = System.currentTimeMillis();
        Result result;
        try {
            // An IOException from the work maps to NETWORK_ERROR and any other exception to
            // UNKNOWN; either way onResult is skipped.
            result = execute(input);
        } catch (final IOException e) {
            onFail(e, ErrorType.NETWORK_ERROR);
            return;
        } catch (final Exception e) {
            onFail(e, ErrorType.UNKNOWN);
            return;
        }
        // Async tasks deliver through callbacks, so their return value, such as the null from
        // AdsRequestTask, is ignored here.
        if (!isAsync()) {
            onResult(result);
        }
    }

    @AnyThread
    protected abstract Result execute(Input input) throws IOException;

    @AnyThread
    protected void onResult(@NotNull final Result data) {
        // Measured from the last execute call, so for async tasks it includes the wait for the
        // callback. It stays 0 until some result reaches this method, even one the verifier then
        // rejects.
        requestTimeMs = (int) (System.currentTimeMillis() - startTimeMs);
        final ResponseVerifier<Result> verifier = new ResponseVerifier<>();
        try {
            verifier.verify(data);
        } catch (final IOException e) {
            onFail(e, ErrorType.NETWORK_ERROR);
            return;
        } catch (final ResponseException e) {
            onFail(e, e.getErrorType());
            return;
        } catch (final Exception e) {
            onFail(e, ErrorType.UNKNOWN);
            return;
        }
        onSuccess(data);
    }

    @AnyThread
    public int getRequestTimeMs() {
        return requestTimeMs;
    }

    @AnyThread
    protected void onSuccess(@NotNull final Result data) {
        final MainThreadExecutor executor = new MainThreadExecutor();
        executor.execute(new SuccessNotifier(this, data));
    }

    @AnyThread
    protected void onFail(@NotNull final Throwable error, @NotNull final ErrorType errorType) {
        Log.e(tag, "", error);
        onFail(errorType, error.getMessage());
    }

    @AnyThread
    protected void onFail(@NotNull final ErrorType errorType, @Nullable final String errorMsg) {
        Log.e(tag, errorType + ": " + errorMsg);
        final MainThreadExecutor executor = new MainThreadExecutor();
        executor.execute(new FailureNotifier(this, errorType, errorMsg));
    }

    @AnyThread
    public boolean isAsync() {
        return false;
    }
}
