/*
 * Asks a remote verify endpoint whether stored consent strings are still valid. It reports back
 * only when the form should be shown again. Each request goes through Retrofit with Gson parsing
 * over an OkHttp client that sends the given user agent.
 */
package pl.lordator.android.privacy.internal.api;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pl.lordator.android.network.UserAgentInterceptor;

public class PrivacyValidator {
    private final Retrofit retrofit;

    public PrivacyValidator(String userAgent) {
        retrofit = createRetrofit(userAgent);
    }

    /**
     * Runs asynchronously, and the callback is invoked only on a negative answer. A response with
     * status "OK" produces no call. Any other status, or a missing body (for example from an error
     * response), triggers shouldShowConsentsForm. A network failure produces no call at all, so
     * the caller hears nothing either way.
     */
    public void hasValidConsents(String pubConsents, String adpConsents, ValidatorCallback callback) {
        VerifyApi verifyApi = retrofit.create(VerifyApi.class);
        verifyApi.verify(pubConsents, adpConsents).enqueue(new Callback<VerifyResponse>() {
            @Override
            public void onResponse(Call<VerifyResponse> call, Response<VerifyResponse> response) {
                VerifyResponse data = response.body();
                if (data == null || !data.isValid()) {
                    callback.shouldShowConsentsForm();
                }
            }

            @Override
            public void onFailure(Call<VerifyResponse> call, Throwable t) {
                // can't check consents ¯\_(ツ)_/¯
            }
        });
    }

    /**
     * The base URL ends in a slash, so the relative path in VerifyApi resolves beneath it instead
     * of replacing its last segment.
     */
    private Retrofit createRetrofit(String userAgent) {
        return new Retrofit.Builder()
                .baseUrl("https://cmp.consents.example/1746213/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient(userAgent))
                .build();
    }

    /**
     * Added as a network interceptor, so the user agent is set on the request actually sent,
     * including after redirects.
     */
    private OkHttpClient createOkHttpClient(String userAgent) {
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(new UserAgentInterceptor(userAgent))
                .build();
    }

    public interface ValidatorCallback {
        void shouldShowConsentsForm();
    }
}
