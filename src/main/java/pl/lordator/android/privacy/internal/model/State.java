/*
 * Tracks a loading, loaded or error status as a string that starts at LOADING and is switched by
 * loading(), content() and error().
 */
package pl.lordator.android.privacy.internal.model;

public class State {
    public static final String LOADING = "LOADING";
    public static final String CONTENT = "LOADED";
    public static final String ERROR = "ERROR";

    /**
     * Public, so it can be assigned directly; any string other than the three constants makes
     * isLoading, isLoaded and isError all false.
     */
    public String current = LOADING;

    public String getCurrent() {
        return current;
    }

    public boolean isLoading() {
        return LOADING.equals(current);
    }

    public boolean isLoaded() {
        return CONTENT.equals(current);
    }

    public boolean isError() {
        return ERROR.equals(current);
    }

    @Override
    public String toString() {
        return "Current state is: " + current;
    }

    public void loading() {
        this.current = LOADING;
    }

    public void content() {
        this.current = CONTENT;
    }

    public void error() {
        this.current = ERROR;
    }
}
