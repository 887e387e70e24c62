package com.talnedor.event.reminder.rest;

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
                    .build()
                    .create(ApiInterface.class);
            clients.put(baseUrl, api);
        }
        return api;
    }
}
