/*
 * Result of a crop task, with one constructor per outcome: it holds the cropped bitmap, the Uri it
 * was saved to, or the error. The other two stay null, and an error result carries sample size 1.
 */
package cropper;

import android.graphics.Bitmap;
import android.net.Uri;

public final class BitmapResult {

  public final Uri uri;

  public final Bitmap bitmap;

  public final Exception error;

  public final int sampleSize;

    public BitmapResult(Bitmap bitmap, int sampleSize) {
    this.bitmap = bitmap;
    uri = null;
    error = null;
    this.sampleSize = sampleSize;
  }

    public BitmapResult(Uri uri, int sampleSize) {
    bitmap = null;
    this.uri = uri;
    error = null;
    this.sampleSize = sampleSize;
  }

    public BitmapResult(Exception error) {
    bitmap = null;
    uri = null;
    this.error = error;
    sampleSize = 1;
  }
}
