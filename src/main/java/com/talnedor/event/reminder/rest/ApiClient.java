package com.talnedor.event.reminder.rest;

import android.os.Handler;
import android.os.Looper;

import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the card server. The base URL is the Java system property "card.api.url"
 * when set, else the setting R.string.card_api_url; one client is kept per base URL.
 */
public class ApiClient {
    private static final Map<String, ApiInterface> clients = new HashMap<>();

    public static synchronized ApiInterface getSbAppInterface() {
        String baseUrl = System.getProperty("card.api.url");
        if (baseUrl == null || baseUrl.isEmpty())
            baseUrl = MyApp.applicationContext.getString(R.string.card_api_url);
        ApiInterface api = clients.get(baseUrl);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks on the main thread, which Retrofit gives by itself only where it detects Dalvik
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(ApiInterface.class);
            clients.put(baseUrl, api);
        }
        return api;
    }
}
