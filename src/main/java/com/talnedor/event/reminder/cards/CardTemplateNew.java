/*
 * Gson data model for the card catalogue JSON. The root holds the card list and three string
 * fields, and each AvailableCard holds one template's layout and identity. SerializedName fixes
 * the JSON key for each annotated field, so renaming a Java field keeps parsing the same. Numeric
 * and flag fields are boxed, so keys missing from the JSON stay null. CardGenerator reads
 * paddings, text size and line spacing as fractions of the card side.
 */
package com.talnedor.event.reminder.cards;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.talnedor.event.reminder.MyApp;

import java.util.List;

public class CardTemplateNew {
    @SerializedName("availableCards")
    public List<AvailableCard> availableCards = null;
    @SerializedName("version")
    public String version;
    @SerializedName("maintenanceMode")
    public String maintenanceMode;
    @SerializedName("unlock_all")
    public String unlock_all;

    /**
     * Non-static inner class, so every instance belongs to an enclosing CardTemplateNew.
     */
    public class AvailableCard {
        @SerializedName("availableFree")
        public Boolean availableFree;
        @SerializedName("cardRes")
        public String cardRes;
        @SerializedName("dateColor")
        public String dateColor;
        @SerializedName("id")
        public Integer id;
        @SerializedName("lineSpacing")
        public Double lineSpacing;
        @SerializedName("maxCharacters")
        public Integer maxCharacters;
        @SerializedName("paddingBottom")
        public Double paddingBottom;
        @SerializedName("paddingLeft")
        public Double paddingLeft;
        @SerializedName("paddingRight")
        public Double paddingRight;
        @SerializedName("paddingTop")
        public Double paddingTop;
        @SerializedName("sku")
        public String sku;
        /**
         * Index into CardGenerator's alignment array: 0 normal, 1 centre, 2 opposite.
         */
        @SerializedName("textAlignmentHorizontally")
        public Integer textAlignmentHorizontally;
        /**
         * CardGenerator treats 0 as top, 2 as bottom and any other value as centred.
         */
        @SerializedName("textAlignmentVertically")
        public Integer textAlignmentVertically;
        @SerializedName("textColor")
        public String textColor;
        @SerializedName("textSize")
        public Double textSize;

        /**
         * The fields from here down carry no SerializedName. bitmap holds the preview image given
         * to setPreviewBitmap, for example by CardEditorWatcherThread's constructor.
         */
        public Bitmap bitmap;
        public boolean isDump = false;
        public String price = "";
        public double priceValue = 1.0d;
        public boolean purchased = false;

        public Bitmap getPreviewBitmap() {
            return this.bitmap;
        }

        /**
         * Same name-to-id lookup as CardTemplate.getPreviewResId, giving 0 when no drawable has
         * that name.
         */
        public int getPreviewResId() {
            return MyApp.applicationContext.getResources().getIdentifier(this.cardRes, "drawable",
                    MyApp.applicationContext.getPackageName());
        }

        public void setPreviewBitmap(Bitmap bmp) {
            this.bitmap = bmp;
        }

    }
}
