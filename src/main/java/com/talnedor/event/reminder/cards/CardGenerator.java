/*
 * Renders a greeting card bitmap. The background is scaled to a square whose side is width and
 * copied into a mutable bitmap. The text is laid out with StaticLayout and shrunk until it fits
 * the padded box, then drawn at the template's vertical position, and an app-name watermark is
 * added near the bottom right. Template paddings, text size and line spacing are fractions of the
 * card side. One shared instance keeps the last template, the paint, the cached fonts and the
 * output bitmap between calls, so each call works from state set by the latest generateCard.
 */
package com.talnedor.event.reminder.cards;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.talnedor.event.reminder.MyApp;
import com.talnedor.event.reminder.R;

public class CardGenerator {
    public static CardGenerator instance = new CardGenerator();
    private Typeface dateFont;
    private double dateHeight = 0.05d;
    private CardTemplateNew.AvailableCard lastTemplate;
    private Bitmap logoBitmap;
    private double logoHeight = 0.0625d;
    private Bitmap scaledBitmap;
    private Bitmap cardBitmap;
    private TextPaint textPaint;
    private Typeface textFont;
    /**
     * Side length in pixels of the square output. It must be positive before generateCard runs,
     * because createScaledBitmap rejects zero and the call would fall into its catch.
     */
    public int width;
    UnscaledBitmapLoader unscaledBitmapLoader = new UnscaledBitmapLoader() {
        @Override
        public Bitmap load(Resources res, int resId, BitmapFactory.Options options) {
            return BitmapFactory.decodeResource(res, resId, options);
        }

        @Override
        public void setDen(Bitmap bmp) {
        }
    };

    private void drawTextOnCanvas(Canvas canvas, StaticLayout textLayout) {
        int textHeight = textLayout.getHeight();
        // Only the left padding is applied here. Horizontal alignment comes from the layout's
        // width and alignment set in getRenderedTextImage.
        int textPaddingLeft = (int) (this.lastTemplate.paddingLeft.doubleValue() * ((double) canvas.getWidth()));
        int textPosY;
        // 0 = top, 2 = bottom, any other value centres the text inside the padded box
        switch (this.lastTemplate.textAlignmentVertically) {
            case 0:
                textPosY = (int) (this.lastTemplate.paddingTop.doubleValue() * ((double) canvas.getHeight()));
                break;
            case 2:
                int bottomPadding = (int) (this.lastTemplate.paddingBottom.doubleValue() * ((double) canvas.getHeight()));
                textPosY = (canvas.getHeight() - textHeight) - bottomPadding;
                break;
            default:
                // Example for a canvas 1000 high with paddingTop 0.1, paddingBottom 0.2 and text
                // 300 high: the box is 700 and y is 100 + (700 - 300) / 2 = 300. Top alignment
                // would give 100 and bottom alignment 1000 - 300 - 200 = 500.
                int textBoxHeight = (int) ((1.0d - this.lastTemplate.paddingTop.doubleValue() - this.lastTemplate.paddingBottom.doubleValue()) * ((double) canvas.getHeight()));
                textPosY = (int) ((this.lastTemplate.paddingTop.doubleValue() * ((double) canvas.getHeight())) + ((textBoxHeight - textHeight) / 2));
                break;
        }
        // save and restore keep the translation from affecting the watermark drawn afterwards on
        // the same canvas.
        canvas.save();
        canvas.translate((float) textPaddingLeft, (float) textPosY);
        textLayout.draw(canvas);
        canvas.restore();
    }

    private void drawDateWaterMark(Canvas canvas) {
    }

    private void drawWaterMark(Canvas canvas) {
        int height = (int) (((double) canvas.getHeight()) * 0.02d);
        // Both offsets are in pixels, and the text size is a fixed 25 whatever the card size. On a
        // 1000-pixel card, x is 1000 - 310 - 50 = 640 and the baseline is 1000 - 20 - 20 = 960.
        int watermarkX = canvas.getWidth() - 310 - (int) (((double) canvas.getWidth()) * 0.05d);
        String watermarkText = MyApp.applicationContext.getString(R.string.app_name);
        int textPaddingY = canvas.getHeight() - 20 - height;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // SRC_IN with a solid colour filter paints the watermark text in the template's dateColor.
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(this.lastTemplate.dateColor), PorterDuff.Mode.SRC_IN));
        paint.setTextSkewX(-0.2f);
        paint.setTypeface(getDateFont());
        paint.setTextSize(25f);
        paint.setLetterSpacing(0.05f);
        canvas.drawText(watermarkText, (float) watermarkX, (float) textPaddingY, paint);
    }

    /**
     * Height left for text after both paddings; with 1000 and paddings 0.1 + 0.2 the result is
     * 700.
     */
    private int getAvailableTextBoxHeight(int bitmapHeight) {
        return bitmapHeight - ((int) (((double) bitmapHeight) * (this.lastTemplate.paddingTop.doubleValue() + this.lastTemplate.paddingBottom.doubleValue())));
    }

    /**
     * Starts at textSize times the height and lowers the size by 1% of the height each round until
     * the layout fits. For a height of 1000 and textSize 0.08, the sizes go 80, 70, 60 and so on.
     * The returned layout is the first one that fits.
     */
    private StaticLayout getRenderedTextImage(String text, int bitmapHeight, int bitmapWidth) {
        int currentTextSize = (int) (this.lastTemplate.textSize.doubleValue() * ((double) bitmapHeight));
        StaticLayout textLayout = null;
        boolean suitableSizeFound = false;
        Layout.Alignment[] aligns = new Layout.Alignment[]{Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};
        // shrink the text until the laid out block fits the available box height
        while (!suitableSizeFound) {
            // The wrap width excludes both side paddings; for width 1000 with 0.1 + 0.1 padding,
            // lines wrap at 800.
            int listWidth = bitmapWidth - ((int) ((this.lastTemplate.paddingLeft.doubleValue() + this.lastTemplate.paddingRight.doubleValue()) * ((double) bitmapWidth)));
            int textLineSpacing = (int) (this.lastTemplate.lineSpacing.doubleValue() * ((double) bitmapHeight));
            // This returns the one shared TextPaint, reconfigured on every round rather than newly
            // created.
            TextPaint textPaint = getTextPaint(currentTextSize, Color.parseColor(this.lastTemplate.textColor), false);
            // textAlignmentHorizontally indexes aligns: 0 normal, 1 centre, 2 opposite. Any other
            // value throws ArrayIndexOutOfBoundsException, which generateCard catches.
            textLayout = new StaticLayout(text, textPaint, listWidth, aligns[this.lastTemplate.textAlignmentHorizontally.intValue()], 1.0f, (float) textLineSpacing, false);
            if (textLayout.getHeight() > getAvailableTextBoxHeight(bitmapHeight)) {
                currentTextSize -= (int) (0.01d * ((double) bitmapHeight));
            } else {
                suitableSizeFound = true;
            }
        }
        return textLayout;
    }

    /**
     * Creates one TextPaint on first use and reuses it. Font, skew, letter spacing, colour and
     * size are set on every call, so values from a date call don't carry over into a text call.
     */
    private TextPaint getTextPaint(int textSize, int textColor, boolean showingDate) {
        if (this.textPaint == null) {
            this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setColor(Color.parseColor(this.lastTemplate.textColor));
        }
        if (showingDate) {
            this.textPaint.setTypeface(getDateFont());
            this.textPaint.setTextSkewX(-0.35f);
            this.textPaint.setLetterSpacing(0.07f);
        } else {
            this.textPaint.setTypeface(getTextFont());
            this.textPaint.setTextSkewX(0.0f);
            this.textPaint.setLetterSpacing(0.0f);
        }
        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize((float) textSize);
        return this.textPaint;
    }

    private Canvas initializeBitmapToDrawOn() {
        try {
            // getConfig can be null for some bitmap formats, so ARGB_8888 is used instead.
            Bitmap.Config config = this.scaledBitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // A mutable copy is needed because Canvas can only draw into a mutable bitmap. On
            // failure this returns null, and the text drawing that follows then throws inside
            // generateCard's try.
            this.cardBitmap = this.scaledBitmap.copy(config, true);
            return new Canvas(this.cardBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();

            return null;
        }
    }

    /**
     * Returns the finished card. If any step throws, it returns the scaled background without
     * text, or the previous call's scaled bitmap if scaling itself failed.
     */
    public Bitmap generateCard(String text, CardTemplateNew.AvailableCard template, Bitmap bitmap) {
        this.lastTemplate = template;
        try {
            this.scaledBitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.width, true);
            this.cardBitmap = null;
            Canvas canvas = initializeBitmapToDrawOn();
            drawTextOnCanvas(canvas, getRenderedTextImage(text, this.width, this.width));
            drawWaterMark(canvas);
        } catch (Exception ex) {
            ex.printStackTrace();
            return this.scaledBitmap;
        }
        return this.cardBitmap;
    }

    public Typeface getDateFont() {
        if (this.dateFont == null) {
            // Loaded once from the assets fonts folder and then cached, so a later change to
            // CardManager.dateFontName is not picked up.
            this.dateFont = Typeface.createFromAsset(MyApp.applicationContext.getAssets(), "fonts/" + CardManager.instance.dateFontName);
        }
        return this.dateFont;
    }

    public Typeface getTextFont() {
        if (this.textFont == null) {
            // Same one-time load as getDateFont, using CardManager.textFontName.
            this.textFont = Typeface.createFromAsset(MyApp.applicationContext.getAssets(), "fonts/"
                    + CardManager.instance.textFontName);
        }
        return this.textFont;
    }
}
