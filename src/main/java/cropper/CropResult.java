/*
 * Result of loading an image for cropping. On success it holds the source Uri, the decoded bitmap,
 * the sample size and the rotation; on failure it holds the Uri and the error, with a null bitmap
 * and zero numbers.
 */
package cropper;

import android.graphics.Bitmap;
import android.net.Uri;

public final class CropResult {

  public final Uri uri;

  public final Bitmap bitmap;

  public final Exception error;

  public final int sampleSize;

  public final int rotation;

  public CropResult(Uri uri, Bitmap bitmap, int sampleSize, int rotation) {
    this.uri = uri;
    this.bitmap = bitmap;
    this.sampleSize = sampleSize;
    this.rotation = rotation;
    error = null;
  }

  public CropResult(Uri uri, Exception error) {
    this.uri = uri;
    bitmap = null;
    sampleSize = 0;
    rotation = 0;
    this.error = error;
  }
}
