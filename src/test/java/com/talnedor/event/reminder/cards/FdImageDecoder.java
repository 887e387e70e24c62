package com.talnedor.event.reminder.cards;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Host set-up: on SDK 35 ImageView.setImageURI opens a content or file uri's image by descriptor and length, a form
 * Robolectric's legacy ImageDecoder shadow lacks; this one reads the descriptor as a stream, as it does for streams.
 */
@Implements(ImageDecoder.class)
public class FdImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], src);
    }
}
