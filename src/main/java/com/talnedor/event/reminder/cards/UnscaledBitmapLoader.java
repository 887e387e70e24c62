/*
 * Keeps one process-wide loader: each subclass constructor records itself as the static instance
 * and sets canScale from the platform level, and the static helpers forward to whichever instance
 * was built last.
 */
package com.talnedor.event.reminder.cards;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public abstract class UnscaledBitmapLoader {
    public static boolean canScale;
    public static UnscaledBitmapLoader instance;

    public abstract Bitmap load(Resources resources, int resId, BitmapFactory.Options options);

    public abstract void setDen(Bitmap bitmap);

    public UnscaledBitmapLoader() {
        // Bitmap density scaling needs API level 4 or later
        boolean supported = false;
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.DONUT) {
            supported = true;
        }
        canScale = supported;
        instance = this;
    }

    /**
     * Throws NullPointerException if no subclass has been constructed yet, since instance starts
     * null.
     */
    public static Bitmap loadFromResource(Resources r, int id, BitmapFactory.Options opts) {
        return instance.load(r, id, opts);
    }

    public static void setDensity(Bitmap target) {
        instance.setDen(target);
    }
}
