// Stand-in for com.nightonke.boommenu.BoomButtons.HamButton (boom menu library, not served here):
// only its Builder, which BoomMenuButton turns into one row of its menu.
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Rect;

public final class HamButton {
    private HamButton() { }

    /** One menu entry: image and text on a bar of normalColor (highlightedColor while pressed). */
    public static class Builder {
        public int normalColor;
        public int highlightedColor;
        public int normalImageRes;
        public int normalTextRes;
        public Rect imagePadding = new Rect();
        public Rect textPadding = new Rect();
        public OnBMClickListener listener;

        public Builder normalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder highlightedColor(int color) {
            highlightedColor = color;
            return this;
        }

        public Builder normalImageRes(int res) {
            normalImageRes = res;
            return this;
        }

        public Builder normalTextRes(int res) {
            normalTextRes = res;
            return this;
        }

        public Builder imagePadding(Rect padding) {
            imagePadding = padding;
            return this;
        }

        public Builder textPadding(Rect padding) {
            textPadding = padding;
            return this;
        }

        public Builder listener(OnBMClickListener l) {
            listener = l;
            return this;
        }
    }
}
