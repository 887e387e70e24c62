package com.talnedor.event.reminder.rest;

import com.talnedor.event.reminder.cards.CardTemplateNew;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The card server's API, relative to ApiClient's base URL.
 */
public interface ApiInterface {
    @GET("cards.json")
    Call<CardTemplateNew> cardList();
}
