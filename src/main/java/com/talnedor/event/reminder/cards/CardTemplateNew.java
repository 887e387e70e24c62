package com.talnedor.event.reminder.cards;

import android.graphics.Bitmap;

import com.talnedor.event.reminder.MyApp;

import java.util.List;

/**
 * Root of the card-list document; version, maintenanceMode and unlock_all are kept as raw strings.
 */
public class CardTemplateNew {
    @E2.b_2("availableCards")
    public List<AvailableCard> availableCards = null;
    @E2.b_2("version")
    public String version;
    @E2.b_2("maintenanceMode")
    public String maintenanceMode;
    @E2.b_2("unlock_all")
    public String unlock_all;

    /**
     * Non-static inner class, so each instance is tied to an enclosing CardTemplateNew. Boxed
     * fields are unboxed by CardGenerator and must be set before rendering.
     */
    public class AvailableCard {
        @E2.b_2("availableFree")
        public Boolean availableFree;
        @E2.b_2("cardRes")
        public String cardRes;
        @E2.b_2("dateColor")
        public String dateColor;
        @E2.b_2("id")
        public Integer id;
        @E2.b_2("lineSpacing")
        public Double lineSpacing;
        @E2.b_2("maxCharacters")
        public Integer maxCharacters;
        @E2.b_2("paddingBottom")
        public Double paddingBottom;
        @E2.b_2("paddingLeft")
        public Double paddingLeft;
        @E2.b_2("paddingRight")
        public Double paddingRight;
        @E2.b_2("paddingTop")
        public Double paddingTop;
        @E2.b_2("sku")
        public String sku;
        @E2.b_2("textAlignmentHorizontally")
        public Integer textAlignmentHorizontally;
        @E2.b_2("textAlignmentVertically")
        public Integer textAlignmentVertically;
        @E2.b_2("textColor")
        public String textColor;
        @E2.b_2("textSize")
        public Double textSize;

        /**
         * Runtime state set in code rather than read with the annotated fields; bitmap holds the
         * preview from setPreviewBitmap.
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
         * 0 when no drawable is named by cardRes.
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
