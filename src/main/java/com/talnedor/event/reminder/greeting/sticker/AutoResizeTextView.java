package com.talnedor.event.reminder.greeting.sticker;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text size is the largest it shows: when the wrapped text is taller than the
 * space it is given, the text shrinks (down to 8sp) until it fits.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private float maxTextSize;
    private final float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0 && height > 0) {
            float size = maxTextSize;
            if (!fits(size, width, height)) {
                // Halves the range until it is under half a pixel; low always fits (or is the minimum).
                float low = Math.min(minTextSize, maxTextSize);
                while (size - low > 0.5f) {
                    float mid = (low + size) / 2;
                    if (fits(mid, width, height)) low = mid;
                    else size = mid;
                }
                size = low;
            }
            if (size != getTextSize()) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean fits(float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        return new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getHeight() <= height;
    }
}
