/*
 * Decodes an image from a Uri off the main thread, reads its EXIF orientation and hands the result
 * to a CropImageView when done. The constructor keeps the view weakly, along with its context and
 * a requested size taken from the screen. doInBackground decodes a sampled bitmap, reopens the Uri
 * to read EXIF, and packs everything into a CropResult or an error result. onPostExecute then runs
 * on the main thread and passes the result to the view and its CropImageActivity listener.
 * Cancellation is checked before and after decoding, and a cancelled run yields null.
 */
package cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import metadata.ExifAttribute;
import metadata.ExifData;

public final class BitmapLoadTask extends AsyncTask<Void, Void, CropResult> {

    public final Uri uri;

    /**
     * Weak, so a pending task does not keep a closed view reachable; onPostExecute checks it for
     * null.
     */
    public final WeakReference<CropImageView> viewRef;

    public final Context context;

    public final int reqWidth;

    public final int reqHeight;

    public BitmapLoadTask(CropImageView view, Uri uri) {
        this.uri = uri;
        viewRef = new WeakReference<>(view);
        context = view.getContext();

        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The request size is the screen size in density-independent units: a 1080x1920 screen at
        // density 3 asks for 360x640, while a density of 1 or less keeps the raw pixel size.
        double densityAdj = metrics.density > 1 ? 1 / metrics.density : 1;
        reqWidth = (int) (densityAdj * metrics.widthPixels);
        reqHeight = (int) (densityAdj * metrics.heightPixels);
    }

    /**
     * Decode image in background.
     *
     * @param params ignored
     * @return the decoded bitmap data
     */
    @Override
    public final CropResult doInBackground(Void... params) {
        try {
            if (!isCancelled()) {
                RotatedBitmap rotated = BitmapUtils.decodeSampledBitmap(context, uri, reqWidth, reqHeight);
                if (!isCancelled()) {
                    Bitmap bitmap = rotated.bitmap;
                    ExifData exif = null;
                    // EXIF is read from a fresh stream of the same Uri; any failure here leaves
                    // exif null, which gives rotation 0.
                    try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                        if (inputStream != null) {
                            exif = new ExifData(inputStream);
                        }
                    } catch (Exception ignored) {
                    }

                    RotatedBitmap rotatedBitmap;
                    if (exif != null) {
                        ExifAttribute attribute = exif.getAttribute("Orientation");
                        // 1 is the EXIF value for no rotation, and it is used when the tag is
                        // missing or is not a number.
                        int orientation = 1;
                        if (attribute != null) {
                            try {
                                orientation = attribute.getIntValue(exif.byteOrder);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        // EXIF orientation 3, 6 and 8 mean a rotation of 180, 90 and 270 degrees
                        int degrees = 0;
                        if (orientation == 3) {
                            degrees = 180;
                        } else if (orientation == 6) {
                            degrees = 90;
                        } else if (orientation == 8) {
                            degrees = 270;
                        }
                        rotatedBitmap =
                                new RotatedBitmap(bitmap, degrees);
                    } else {
                        rotatedBitmap = new RotatedBitmap(bitmap, 0);
                    }
                    // The third argument fills sampleSize from the decode result, and the EXIF
                    // degrees go into rotation.
                    return new CropResult(
                            uri, rotatedBitmap.bitmap, rotated.rotation, rotatedBitmap.rotation);
                }
            }
        } catch (Exception e) {
            return new CropResult(uri, e);
        }
        return null;
    }

    /**
     * Once complete, see if ImageView is still available then set the bitmap.
     */
    @Override
    public final void onPostExecute(CropResult result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                CropImageView cropImageView = viewRef.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    cropImageView.a0 = null;
                    cropImageView.j();
                    Exception error = result.error;
                    if (error == null) {
                        // The result's rotation is stored on the view before the bitmap is handed
                        // to it.
                        int rotation = cropImageView.A = result.rotation;
                        cropImageView.h(result.bitmap, 0, result.uri, result.sampleSize, rotation);
                    }
                    OnImageLoadCompleteListener listener = cropImageView.M;
                    if (listener != null) {
                        CropImageActivity activity = (CropImageActivity) listener;
                        if (error == null) {
                            Rect rect = activity.t.Z;
                            if (rect != null) {
                                activity.r.s.h(rect);
                            }
                            int initialRotation = activity.t.a0;
                            // A value above -1 is an initial rotation to apply, and only the
                            // difference is passed: an initial 90 with a current 0 calls g(90).
                            if (initialRotation > -1) {
                                CropImageView activityView = activity.r;
                                int currentRotation = activityView.B;
                                if (currentRotation != initialRotation) {
                                    activityView.g(initialRotation - currentRotation);
                                }
                            }
                        } else {
                            activity.c(null, error, 1);
                        }
                    }
                }
            }
            // Reached when the task was cancelled or the view was collected, so the bitmap was
            // never handed to a view.
            if (!completeCalled && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }
}
