/*
 * Retrofit description of the verify call, which sends both consent strings as query parameters.
 */
package pl.lordator.android.privacy.internal.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VerifyApi {
    @GET("func/verify")
    Call<VerifyResponse> verify(@Query("pubconsent") String pubConsents, @Query("adpconsent") String adpConsents);
}
