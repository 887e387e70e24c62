/*
 * Wraps a lazily built AutoResizeTextView as the content view of a sticker. getMainView creates
 * that view once, centred and black, and returns the same instance on every later call. Each
 * setter does nothing until the view exists, while the getters read straight from it with no null
 * check. The text, typeface and color fields only record what some setters passed in.
 */
package com.talnedor.event.reminder.greeting.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StickerTextView extends StickerView {
    private AutoResizeTextView tv_main;
    /**
     * Only setText(String, int, Typeface) updates text and typeface, and color is also updated by
     * setColor; setText(String), setTypeface and setTextSize change the view but leave these
     * fields as they were.
     */
    String text = "";
    Typeface typeface;
    int color, size;

    public StickerTextView(Context context) {
        super(context);
    }


    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This getter and the getters below dereference tv_main directly, so calling them before
     * getMainView throws NullPointerException.
     */
    public float getAlpha() {
        return tv_main.getAlpha();
    }

    public int getColor() {
        return this.tv_main.getCurrentTextColor();
    }

    /**
     * Wrap-content width with match-parent height lets the text take the sticker's full height
     * while its width follows the text.
     */
    public View getMainView() {
        if (tv_main != null) {
            return tv_main;
        }
        tv_main = new AutoResizeTextView(getContext());
        this.tv_main.setGravity(Gravity.CENTER);
        this.tv_main.setTextColor(Color.BLACK);
        this.tv_main.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return this.tv_main;
    }

    /**
     * Returns pixels from TextView.getTextSize, whereas setTextSize passes its value in
     * scaled-pixel units, so a value read here and fed back changes the size on screens whose
     * scale is not 1.
     */
    public float getSize() {
        return this.tv_main.getTextSize();
    }

    public String getText() {
        return this.tv_main.getText().toString();
    }

    public Typeface getTypeface() {
        return this.tv_main.getTypeface();
    }

    public void onScaling(boolean release) {
        super.onScaling(release);
    }

    public void setColor(int color) {
        if (this.tv_main != null) {
            this.tv_main.setTextColor(color);
            this.color = color;
        }
    }

    public void setHint(String str) {
        if (this.tv_main != null) {
            this.tv_main.setHint(str);
        }
    }

    public void setOpacity(float opacity) {
        if (this.tv_main != null) {
            this.tv_main.setAlpha(opacity);
        }
    }

    public void setText(String text, int color, Typeface typeface) {
        if (this.tv_main != null) {
            this.tv_main.setText(text);
            this.text = text;
            // A color of 0 means no colour was given: the text turns black and the color field
            // keeps its old value. For example, setText("Hi", 0, tf) shows black text, but
            // getColor still reports the view's colour rather than the field. Color.TRANSPARENT is
            // also 0, so it ends up black too.
            if (color != 0) {
                this.tv_main.setTextColor(color);
                this.color = color;
            } else {
                this.tv_main.setTextColor(Color.BLACK);
            }
            this.tv_main.setTypeface(typeface);
            this.typeface = typeface;
        }
    }

    public void setTextSize(int size) {
        if (this.tv_main != null) {
            this.tv_main.setTextSize(size);
        }
    }

    public void setTypeface(Typeface typeface) {
        if (this.tv_main != null) {
            this.tv_main.setTypeface(typeface);
        }
    }

    public void setView() {
    }

    public void setText(String str) {
        if (this.tv_main != null) {
            this.tv_main.setText(str);
        }
    }
}
