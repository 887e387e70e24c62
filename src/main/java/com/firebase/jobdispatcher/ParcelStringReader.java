package com.firebase.jobdispatcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import bitmap.BitmapStore;
import bytes.ByteReader;
import cache.KeyUpdater;
import entries.EntryContext;
import entries.EntryHandler;

import java.security.MessageDigest;

/**
 * Reads string content from a {@link android.os.Parcel}, and also serves as a plain
 * bitmap store, key updater and entry handler.
 */
public class ParcelStringReader implements BitmapStore, EntryHandler, KeyUpdater {
  /**
   * Result of the one-time self test; null until the first read, then reused by every later call.
   */
  public static Boolean parcelStringSupported;

  public ParcelStringReader(byte[] data, int offset) {
    ByteReader.readInt(offset, data);
    ByteReader.readShort(offset + 4, data);
    ByteReader.readShort(offset + 6, data);
    ByteReader.readLong(offset + 8, data);
  }

  /**
   * Reads a string from the parcel. Uses {@link Parcel#readString()} if a one-time self test
   * shows that a Bundle string can be read back that way, otherwise falls back to
   * {@link Parcel#readValue(ClassLoader)} and returns null for non-string values.
   */
  public static String readStringFromParcel(Parcel p) {
    boolean result;
    // Locking on the class ensures only one thread runs the self test and all threads see its
    // result.
    synchronized (ParcelStringReader.class) {
      if (parcelStringSupported == null) {
        Bundle b = new Bundle();
        b.putString("key", "value");
        Parcel parcel = Parcel.obtain();

        // Writes a one-entry Bundle, then rewinds so its header can be read back from position 0.
        b.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        try {
          // check the layout of the written Bundle before reading the key back
          boolean parcelHasContent = parcel.readInt() > 0;
          if (!parcelHasContent) {
            throw new IllegalStateException();
          }
          if (0x4c444e42 != parcel.readInt()) {
            throw new IllegalStateException();
          }
          // Exactly one entry was written, so any other count means the layout is not as expected.
          if (1 != parcel.readInt()) {
            throw new IllegalStateException();
          }
          // readString() is used only if the written key reads back unchanged.
          parcelStringSupported = "key".equals(parcel.readString());
        } catch (RuntimeException e) {
          // Any runtime failure, including the layout checks above, leaves readString() disabled
          // for good.
          parcelStringSupported = false;
        } finally {
          // Runs on every path so the pooled parcel is always returned.
          parcel.recycle();
        }
      }
      // this has to be true to use readString()
      result = parcelStringSupported;
    }
    if (result) {
      return p.readString();
    } else {
      // The fallback reads a typed value; anything that is not a String yields null rather than an
      // exception.
      Object prx = p.readValue(null);
      if (!(prx instanceof String)) {
        Log.w("FJD.GooglePlayReceiver", "Bad callback received, terminating");
        return null;
      }
      return (String) prx;
    }
  }

  @Override
  public Bitmap get(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public void put(Bitmap bitmap) {
    // Bitmaps are recycled instead of kept, so get and getDirty always allocate new ones.
    bitmap.recycle();
  }

  @Override
  public void update(byte[] keyBytes, Object value, MessageDigest digest) {}

  @Override
  public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public void trimMemory(int level) {}

  @Override
  public void clearMemory() {}

  @Override
  public void handle(int index, short value, EntryContext context) {}

  public ParcelStringReader(int[] values, ValueAnimator animator) {}

  public ParcelStringReader() {}
}
