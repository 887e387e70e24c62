/*
 * Mutable value object for one card template. It holds the background drawable name, text and date
 * colours, text size, line spacing, four paddings, character limit, two alignment codes, SKU and
 * free flag, plus price and purchase fields. It mirrors the layout fields of
 * CardTemplateNew.AvailableCard but with primitive types, so unset numbers read as zero and unset
 * flags as false instead of null. Values come in through the full constructor or the setters and
 * go out through the getters, and the class checks no ranges.
 */
package com.talnedor.event.reminder.cards;

import com.talnedor.event.reminder.MyApp;

public class CardTemplate {
    /**
     * Drawable resource name, not an id; getPreviewResId turns it into an id at call time.
     */
    private String cardRes;
    private String dateColor;
    /**
     * Starts as an empty string, so getDescription returns non-null unless setDescription is given
     * null.
     */
    private String description = "";
    private int id;
    private boolean isDump = false;
    private double lineSpacing;
    private int maxCharacters;
    private double paddingBottom;
    private double paddingLeft;
    private double paddingRight;
    private double paddingTop;
    /**
     * price, priceValue and purchased are written by setters and unlock, but no method in this
     * class reads them back.
     */
    private String price = "";
    private double priceValue = 1.0d;
    private boolean purchased = false;
    private String sku;
    /**
     * Alignment codes are stored as plain ints, and no value is rejected here.
     */
    private int textAlignmentHorizontally;
    private int textAlignmentVertically;
    private String textColor;
    private double textSize;
    private boolean availableFree;

    /**
     * Leaves every field without an initializer at its Java default: null strings, zero numbers
     * and availableFree false.
     */
    public CardTemplate() {
    }

    /**
     * Returns true whatever price or priceValue hold.
     */
    public boolean priceAvailable() {
        return true;
    }

    /**
     * Sets every layout and identity field, but leaves description, price, priceValue, purchased
     * and isDump at their defaults.
     */
    public CardTemplate(int id, String cardRes, String textColor, String dateColor, double textSize, double lineSpacing,
                        double paddingTop, double paddingBottom, double paddingLeft, double paddingRight, int maxCharacters,
                        int textAlignmentHorizontally, int textAlignmentVertically, boolean availableFree, String sku) {
        this.id = id;
        this.cardRes = cardRes;
        this.textColor = textColor;
        this.dateColor = dateColor;
        this.textSize = textSize;
        this.lineSpacing = lineSpacing;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.maxCharacters = maxCharacters;
        this.textAlignmentHorizontally = textAlignmentHorizontally;
        this.textAlignmentVertically = textAlignmentVertically;
        this.availableFree = availableFree;
        this.sku = sku;
    }

    public String getCardRes() {
        return this.cardRes;
    }

    public String getDateColor() {
        return this.dateColor;
    }

    public String getDescription() {
        return this.description;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns true even while purchased is false, so calling unlock doesn't change this result.
     */
    public boolean isUnlocked() {
        return true;
    }

    public double getLineSpacing() {
        return this.lineSpacing;
    }

    public int getMaxCharacters() {
        return this.maxCharacters;
    }

    public double getPaddingBottom() {
        return this.paddingBottom;
    }

    public double getPaddingLeft() {
        return this.paddingLeft;
    }

    public double getPaddingRight() {
        return this.paddingRight;
    }

    public double getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * Looks up cardRes as a drawable name in the app's own package through the global application
     * context. Resources.getIdentifier returns 0 when no drawable has that name.
     */
    public int getPreviewResId() {
        return MyApp.applicationContext.getResources().getIdentifier(getCardRes(), "drawable",
                MyApp.applicationContext.getPackageName());
    }

    public String getSku() {
        return this.sku;
    }

    public int getTextAlignmentHorizontally() {
        return this.textAlignmentHorizontally;
    }

    public int getTextAlignmentVertically() {
        return this.textAlignmentVertically;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public double getTextSize() {
        return this.textSize;
    }

    public boolean isAvailableFree() {
        return this.availableFree;
    }

    public boolean isDump() {
        return this.isDump;
    }

    public void setAvailableFree(boolean availableFree) {
        this.availableFree = availableFree;
    }

    public void setCardRes(String cardRes) {
        this.cardRes = cardRes;
    }

    public void setDateColor(String dateColor) {
        this.dateColor = dateColor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDump(boolean isDump) {
        this.isDump = isDump;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLineSpacing(double lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public void setPaddingBottom(double paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(double paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(double paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(double paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceValue(double priceValue) {
        this.priceValue = priceValue;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setTextAlignmentHorizontally(int textAlignmentHorizontally) {
        this.textAlignmentHorizontally = textAlignmentHorizontally;
    }

    public void setTextAlignmentVertically(int textAlignmentVertically) {
        this.textAlignmentVertically = textAlignmentVertically;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
    }

    /**
     * Only sets purchased; priceAvailable and isUnlocked ignore it.
     */
    public void unlock() {
        this.purchased = true;
    }
}
