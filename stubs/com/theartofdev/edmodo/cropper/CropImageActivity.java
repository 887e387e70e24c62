// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android Image Cropper, not served
// here): shows the source image centre-cropped to the asked aspect ratio; OK writes it to a JPEG
// in the cache folder and returns that file's uri, Cancel (or back) returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the source's bounds, then decodes it at a sample size doubled until no side exceeds 2048,
 * and centre-crops it to the asked ratio, or keeps it whole without one. There is no crop window
 * to drag, unlike the library, and the guidelines option is ignored. OK writes a quality-90 JPEG
 * to a cache temp file and returns its file uri with RESULT_OK. A read or write failure returns
 * the error code with the exception, and Cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity {
    private static final int MAX_SIDE = 2048;
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Bundle options = bundle.getBundle(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        try {
            cropped = crop(bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE),
                    options.getInt("aspectRatioX"), options.getInt("aspectRatioY"));
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finishWith(RESULT_CANCELED, null, null));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> save());
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /** The source decoded (halved until no side exceeds MAX_SIDE), then centre-cropped to x:y. */
    private Bitmap crop(Uri source, int x, int y) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x > 0 && y > 0) {
            if ((long) w * y > (long) h * x) {
                w = Math.max(1, h * x / y);
            } else {
                h = Math.max(1, w * y / x);
            }
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    private void save() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            finishWith(RESULT_OK, Uri.fromFile(file), null);
        } catch (IOException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    private void finishWith(int resultCode, Uri uri, Exception error) {
        setResult(resultCode, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error)));
        finish();
    }
}
