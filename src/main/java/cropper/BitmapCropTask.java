package cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Crops off the main thread, either from an in-memory bitmap or from a source uri. It then resizes
 * the crop and either returns the bitmap or writes it to saveUri. The view is held weakly so a
 * pending task does not keep it alive.
 */
public final class BitmapCropTask extends AsyncTask<Void, Void, BitmapResult> {
    public final WeakReference<CropImageView> viewRef;
    public final Uri sourceUri;
    public final Context context;
    public final Bitmap bitmap;
    public final float[] cropPoints;
    public final int rotation;
    public final boolean fixAspectRatio;
    public final int aspectRatioX;
    public final int aspectRatioY;
    public final int sampleWidth;
    public final int sampleHeight;
    public final boolean flipHorizontally;
    public final boolean flipVertically;
    public final Uri saveUri;
    public final Bitmap.CompressFormat saveFormat;
    public final int saveQuality;
    public final int maxWidth;
    public final int maxHeight;
    public final int resizeMode;

    /**
     * Create crop task for the given bitmap with the given cropping data.<br>
     * Crop the bitmap, size it if required by saving to the output and return the cropped bitmap to
     * be set to the view.
     *
     * @param bitmap         the bitmap to crop
     * @param cropPoints     the points to crop from the bitmap
     * @param rotation       the rotation to rotate the image before cropping
     * @param fixAspectRatio is fixed aspect ratio for cropping
     * @param aspectRatioX   the X value of aspect ratio for cropping
     * @param aspectRatioY   the Y value of aspect ratio for cropping
     * @param flipHorizontally flip the image horizontally (around vertical axis)
     * @param flipVertically flip the image vertically (around horizontal axis)
     * @param resizeMode resize method to use
     * @param saveUri        optional uri to save the cropped image to, null to return bitmap
     * @param saveFormat     the format to save the image with
     * @param saveQuality    the quality to save the image with (used for JPEG)
     */
    public BitmapCropTask(
            CropImageView cropImageView,
            Bitmap bitmap,
            float[] cropPoints,
            int rotation,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int maxWidth,
            int maxHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            int resizeMode,
            Uri saveUri,
            Bitmap.CompressFormat saveFormat,
            int saveQuality) {

        viewRef = new WeakReference<>(cropImageView);
        context = cropImageView.getContext();
        this.bitmap = bitmap;
        this.cropPoints = cropPoints;
        // In-memory source: sourceUri stays null so doInBackground takes the bitmap path, and the
        // sample sizes are not used.
        this.sourceUri = null;
        this.rotation = rotation;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.resizeMode = resizeMode;

        this.saveUri = saveUri;
        this.saveFormat = saveFormat;
        this.saveQuality = saveQuality;

        sampleWidth = 0;
        sampleHeight = 0;
    }

    /**
     * Create crop task for the given bitmap uri with the given cropping data.<br>
     * Decode the image bitmap from uri, crop it and return the cropped bitmap to be set to the view.
     *
     * @param sourceUri    the URI with the image to crop
     * @param cropPoints     the points to crop from the bitmap
     * @param rotation       the rotation to rotate the image before cropping
     * @param sampleWidth    the realized width of the bitmap used for scaling (w/o scaled for crop)
     * @param sampleHeight   the realized height of the bitmap used for scaling (w/o scaled for crop)
     * @param fixAspectRatio is fixed aspect ratio for cropping
     * @param aspectRatioX   the X value of aspect ratio for cropping
     * @param aspectRatioY   the Y value of aspect ratio for cropping
     * @param flipHorizontally flip the image horizontally (around vertical axis)
     * @param flipVertically flip the image vertically (around horizontal axis)
     * @param resizeMode resize method to use
     * @param saveUri        optional uri to save the cropped image to, null to return bitmap
     * @param saveFormat     the format to save the image with
     * @param saveQuality    the quality to save the image with (used for JPEG)
     */
    public BitmapCropTask(
            CropImageView cropImageView,
            Uri sourceUri,
            float[] cropPoints,
            int rotation,
            int sampleWidth,
            int sampleHeight,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int maxWidth,
            int maxHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            int resizeMode,
            Uri saveUri,
            Bitmap.CompressFormat saveFormat,
            int saveQuality) {

        viewRef = new WeakReference<>(cropImageView);
        context = cropImageView.getContext();
        this.sourceUri = sourceUri;
        this.cropPoints = cropPoints;
        this.rotation = rotation;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.sampleWidth = sampleWidth;
        this.sampleHeight = sampleHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.resizeMode = resizeMode;

        this.saveUri = saveUri;
        this.saveFormat = saveFormat;
        this.saveQuality = saveQuality;

        // Uri source: bitmap stays null so doInBackground decodes from sourceUri.
        bitmap = null;
    }

    /**
     * Crop image in background.
     *
     * @param params ignored
     * @return the cropped bitmap data
     */
    @Override
    public final BitmapResult doInBackground(Void... params) {
        try {
            // A task cancelled before it starts returns null, which onPostExecute ignores.
            if (!isCancelled()) {
                RotatedBitmap rotatedBitmap;
                int width;
                int height;
                int maxWidth = this.maxWidth;
                Bitmap cropped;
                int maxHeight = this.maxHeight;
                int resizeMethod = this.resizeMode;
                if (sourceUri != null) {
                    rotatedBitmap = BitmapUtils.cropBitmapFromUri(context, sourceUri, cropPoints, rotation, sampleWidth, sampleHeight, fixAspectRatio, aspectRatioX, aspectRatioY, maxWidth, maxHeight, flipHorizontally, flipVertically);
                } else if (bitmap != null) {
                    // Each out-of-memory failure halves the scale, trying 1, 1/2, 1/4 and 1/8. A
                    // fourth failure rethrows the error, and the outer catch of Exception does not
                    // catch it.
                    int sampleMulti =
                            1;
                    // retry with a smaller scale while running out of memory
                    while (true) {
                        try {
                            cropped = BitmapUtils.cropBitmap(bitmap, cropPoints, rotation, fixAspectRatio, aspectRatioX, aspectRatioY, 1 / (float) sampleMulti, flipHorizontally, flipVertically);
                            break;
                        } catch (OutOfMemoryError e) {
                            sampleMulti *= 2;
                            if (sampleMulti > 8) {
                                throw e;
                            }
                        }
                    }
                    // The rotation field carries sampleMulti here, and it later becomes the
                    // result's sampleSize.
                    rotatedBitmap = new RotatedBitmap(cropped, sampleMulti);
                } else {
                    // when there is neither uri nor bitmap
                    return new BitmapResult((Bitmap) null, 1);
                }
                cropped = rotatedBitmap.bitmap;
                // resize modes: 3 and 4 keep the aspect ratio (4 also scales up), 5 scales to the exact size
                if ((maxWidth > 0)
                        && (maxHeight > 0)
                        && ((resizeMethod == 4)
                        || (resizeMethod == 3)
                        || (resizeMethod == 5))) {

                    Bitmap resized = null;
                    try {
                        if (resizeMethod == 5) {
                            resized = Bitmap.createScaledBitmap(cropped, maxWidth, maxHeight, false);
                        } else {
                            width = cropped.getWidth();
                            height = cropped.getHeight();
                            // Scale is the larger overshoot ratio. For example, 4000x3000 into
                            // 1000x1000 gives scale 4 and a 1000x750 result. When scale is 1 or
                            // less, mode 3 leaves the bitmap untouched.
                            float scale = Math.max((float) width / (float) maxWidth, (float) height / (float) maxHeight);
                            if (scale > 1
                                    || resizeMethod == 4) {
                                resized =
                                        Bitmap.createScaledBitmap(
                                                cropped, (int) (width / scale), (int) (height / scale), false);
                            }
                        }
                        if (resized != null) {
                            // createScaledBitmap may return the same instance when the size is
                            // unchanged, and recycling it then would destroy the result.
                            if (resized != cropped) {
                                cropped.recycle();
                            }
                            cropped = resized;
                        }
                    } catch (Exception ex) {
                        // A failed resize keeps the unresized crop rather than failing the whole
                        // task.
                        Log.w("AIC", "Failed to resize cropped image, return bitmap before resize", ex);
                    }
                }

                if (saveUri == null) {
                    return new BitmapResult(cropped, rotatedBitmap.rotation);
                } else {
                    OutputStream stream = null;
                    try {
                        // The stream is closed quietly even when compress throws, and that
                        // exception becomes an error result through the outer catch.
                        stream = context.getContentResolver().openOutputStream(saveUri);
                        cropped.compress(saveFormat, saveQuality, stream);
                    } finally {
                        BitmapUtils.closeQuietly(stream);
                    }
                    // Once written, the bitmap is released and the result carries only saveUri.
                    cropped.recycle();
                    return new BitmapResult(saveUri, rotatedBitmap.rotation);
                }
            }
        } catch (Exception e) {
            return new BitmapResult(e);
        }
        // Only reached when the task was cancelled before any work.
        return null;
    }

    /**
     * Once complete, see if ImageView is still available and notify its crop listener.
     */
    @Override
    public final void onPostExecute(BitmapResult result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                // The view may have been collected while the task ran.
                CropImageView cropImageView = viewRef.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    cropImageView.b0 = null;
                    cropImageView.j();
                    OnCropCompleteListener listener = cropImageView.N;
                    if (listener != null) {
                        cropImageView.c();
                        cropImageView.d();
                        int sampleSize = cropImageView.P;
                        Bitmap viewBitmap = cropImageView.z;
                        if (viewBitmap != null) {
                            int scaledWidth = viewBitmap.getWidth() * sampleSize;
                            int scaledHeight = viewBitmap.getHeight() * sampleSize;
                            new Rect(0, 0, scaledWidth, scaledHeight);
                        }
                        ((CropImageActivity) listener).c(result.uri, result.error, result.sampleSize);
                    }
                }
            }
            // Only a result that no live view took is recycled here. A result delivered to a view
            // is left alone.
            if (!completeCalled && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }
}
