/*
 * Sends card-related usage events to the analytics object returned by MyApp.getInstanceAnalytics,
 * each as a fixed event name plus a Bundle of string parameters keyed by the constants declared
 * here, while logScreen instead reports the current screen for an activity.
 */
package com.talnedor.event.reminder.util;

import android.app.Activity;
import android.os.Bundle;

import com.talnedor.event.reminder.MyApp;

public class AnalyticsHelper {
    public static final String SKU = "sku";
    public static final String PRICE_STRING = "price_string";

    //Card editor
    public static final String EVENT_CARD_EDITOR_OPENED = "card_editor_opened";
    public static final String EVENT_CARD_EDITOR_CARD_SENT = "card_editor_sent";
    public static final String SEND_ACTION = "send_action";

    //Card Activity
    public static final String EVENT_CARDS_ACTIVITY_OPENED = "cards_activity_opened";
    public static final String EVENT_CARDS_CARD_PURCHASED = "card_purchased";


    /**
     * The type argument is logged under SKU and the send action under SEND_ACTION, the same pair
     * of keys that logCardSent uses, so both events can be compared on the same parameters.
     */
    public static void logCardEditorOpened(final String type, String sent_action) {

        Bundle params = new Bundle();
        params.putString(SEND_ACTION, sent_action);
        params.putString(SKU, type);

        MyApp.getInstanceAnalytics().logEvent(EVENT_CARD_EDITOR_OPENED, params);
    }

    public static void logCardSent(final String type, String sent_action) {

        Bundle params = new Bundle();
        params.putString(SEND_ACTION, sent_action);
        params.putString(SKU, type);

        MyApp.getInstanceAnalytics().logEvent(EVENT_CARD_EDITOR_CARD_SENT, params);

    }
    public static void logCardPurchased(final String sku_id, String price_string) {

        Bundle params = new Bundle();
        params.putString(SKU, sku_id);
        // The price parameter repeats the SKU in front of the price, so a SKU "gold" with price
        // "$1.99" is logged as "gold || $1.99".
        params.putString(PRICE_STRING, sku_id + " || " + price_string);

        MyApp.getInstanceAnalytics().logEvent(EVENT_CARDS_CARD_PURCHASED, params);

    }
    public static void logCardsActivityOpened(final String source) {

        Bundle params = new Bundle();
        // The source is logged under the SEND_ACTION key, since no separate key is declared for
        // it.
        params.putString(SEND_ACTION, source);

        MyApp.getInstanceAnalytics().logEvent(EVENT_CARDS_ACTIVITY_OPENED, params);
    }


    public static void logScreen(Activity activity, String screenName) {
        MyApp.getInstanceAnalytics().setCurrentScreen(activity, screenName, null);
    }

}
