/*
 * Looks up card and greeting templates in lists held by the MyApp singleton. Card lookups go
 * through getLoadedCards, which fetches the app's card list and sorts it by id in place on every
 * call, so callers and the app share one sorted list object. Greeting lookups read MyApp's
 * greeting list directly, unsorted. Id and SKU searches return the first match or null, and the
 * SKU-list methods keep only templates whose availableFree is false.
 */
package com.talnedor.event.reminder.cards;

import android.content.Context;

import com.talnedor.event.reminder.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CardTemplateCache {
    public static CardTemplateCache instance = new CardTemplateCache();
    private List<CardTemplateNew.AvailableCard> loadedCards;

    private CardTemplateCache() { }

    private void sortById(List<CardTemplateNew.AvailableCard> greetings) {
        // Orders templates by ascending id; Collections.sort is stable, so templates that compare
        // equal keep their relative order.
        Collections.sort(greetings, new Comparator<CardTemplateNew.AvailableCard>() {
            @Override
            public int compare(CardTemplateNew.AvailableCard lhs, CardTemplateNew.AvailableCard rhs) {
                if (lhs.id == rhs.id) {
                    return 0;
                }
                if (lhs.id > rhs.id) {
                    return 1;
                }
                return -1;
            }
        });
    }

    public CardTemplateNew.AvailableCard getCardTemplateById(int id, Context activity) {
        for (CardTemplateNew.AvailableCard cardTemplate : getLoadedCards(activity)) {
            if (cardTemplate.id == id) {
                return cardTemplate;
            }
        }
        return null;
    }

    public CardTemplateNew.AvailableCard getCardTemplateBySku(String sku, Context activity) {
        for (CardTemplateNew.AvailableCard cardTemplate : getLoadedCards(activity)) {
            // A null sku argument matches nothing, because equals(null) is false.
            if (cardTemplate.sku.equals(sku)) {
                return cardTemplate;
            }
        }
        return null;
    }

    public List<String> getCardsBySku(Context activity) {
        ArrayList<String> skus = new ArrayList<>();
        for (CardTemplateNew.AvailableCard cardTemplate : getLoadedCards(activity)) {
            // availableFree is a boxed Boolean, so each template needs it set; unboxing a null
            // throws NullPointerException.
            if(!cardTemplate.availableFree){
                skus.add(cardTemplate.sku);
            }
        }
        return skus;
    }


    /**
     * The Context argument is not used; the list comes from MyApp.getInstance().
     */
    public List<String> getGreetingBySku(Context activity) {
        ArrayList<String> skus = new ArrayList<>();
        for (CardTemplateNew.AvailableCard cardTemplate : MyApp.getInstance().getmGreetingList()) {
            if(!cardTemplate.availableFree){
                skus.add(cardTemplate.sku);
            }
        }
        return skus;
    }

    public CardTemplateNew.AvailableCard getGreetingTemplateById(int id, Context activity) {
        for (CardTemplateNew.AvailableCard cardTemplate : MyApp.getInstance().getmGreetingList()) {
            if (cardTemplate.id == id) {
                return cardTemplate;
            }
        }
        return null;
    }

    public CardTemplateNew.AvailableCard getGreetingTemplateBySku(String sku, Context activity) {
        for (CardTemplateNew.AvailableCard cardTemplate : MyApp.getInstance().getmGreetingList()) {
            if (cardTemplate.sku.equals(sku)) {
                return cardTemplate;
            }
        }
        return null;
    }

    /**
     * Reloads and re-sorts on every call, so the field only holds the list returned last and
     * doesn't save any loading.
     */
    public List<CardTemplateNew.AvailableCard> getLoadedCards(Context activity) {
        loadedCards = MyApp.getInstance().getmCardList();
        sortById(this.loadedCards);
        return this.loadedCards;
    }

    /**
     * No lookup result changes after this, because getLoadedCards replaces the field on each call.
     */
    public void invalidate() {
        this.loadedCards = null;
    }
}
