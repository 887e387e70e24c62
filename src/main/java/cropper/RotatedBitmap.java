/*
 * Immutable pairing of a bitmap with an int that the cropper tasks read as its rotation.
 */
package cropper;

import android.graphics.Bitmap;

public final class RotatedBitmap {
    public final Bitmap bitmap;
    public final int rotation;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}
