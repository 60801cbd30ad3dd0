/*
 * Builds a new Retrofit client on every call, with Gson converting response bodies.
 */
package com.landaria.nimiinspection.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfig {
    /**
     * Must end in a slash, which Retrofit requires; relative endpoint paths resolve beneath it.
     */
    private static final String BASE_URL = "https://www.inspection-portal.example/iti/admin/";

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
