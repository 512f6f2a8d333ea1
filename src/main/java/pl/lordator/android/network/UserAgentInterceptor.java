/*
 * OkHttp interceptor that replaces the User-Agent header on each outgoing request with the
 * constructor's string, then passes the rebuilt request down the chain.
 */
package pl.lordator.android.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class UserAgentInterceptor implements Interceptor {

    private String userAgent;

    public UserAgentInterceptor(String useragentFetcher) {
        this.userAgent = useragentFetcher;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Removing first makes addHeader leave exactly one User-Agent header rather than a second
        // one.
        Request newRequest = request.newBuilder().removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent).build();
        return chain.proceed(newRequest);
    }
}
