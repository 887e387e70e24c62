/*
 * Singleton holding the font file names that CardGenerator loads from the assets fonts folder. It
 * also answers card queries: getAllCardSkus returns every template's sku in ascending id order
 * from CardTemplateCache. isCardUnlocked reports true for any SKU, and initialize does nothing.
 */
package com.talnedor.event.reminder.cards;

import android.app.Activity;

import com.talnedor.event.reminder.MyApp;

import java.util.ArrayList;
import java.util.List;

public class CardManager {
    public static CardManager instance = new CardManager();
    public String dateFontName = "Roboto-Medium.ttf";
    public String textFontName = "AmaticSC-Bold.ttf";

    private CardManager() {
    }

    public ArrayList<String> getAllCardSkus() {
        // getLoadedCards sorts the app's shared card list in place before returning it.
        List<CardTemplateNew.AvailableCard> cards = CardTemplateCache.instance.getLoadedCards(MyApp.applicationContext);
        ArrayList<String> skus = new ArrayList<>();
        for (CardTemplateNew.AvailableCard template : cards) {
                skus.add(template.sku);
        }
        return skus;
    }

    public void initialize(Activity activity) {
    }

    public boolean isCardUnlocked(String SKU) {
        return true;
    }
}
