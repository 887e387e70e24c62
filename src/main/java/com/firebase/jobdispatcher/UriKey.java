package com.firebase.jobdispatcher;

import android.net.Uri;

/**
 * Wraps a Uri and flags for use as a key in a map.
 */
public final class UriKey {
  public final android.net.Uri uri;

  public final int flags;

  /**
   * @param uri the Uri of an entity.
   * @param flags flags belonging to the URI.
   * @throws IllegalArgumentException if {@code uri} is {@code null}.
   */
  public UriKey(Uri uri, int flags) {
    if (uri == null) {
      throw new IllegalArgumentException("URI must not be null.");
    }
    this.uri = uri;
    this.flags = flags;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof UriKey)) return false;

    final UriKey other = (UriKey) o;
    // Both flags and Uri must match; the int comparison runs before the Uri comparison.
    return flags == other.flags && uri.equals(other.uri);
  }

  @Override
  public final int hashCode() {
    // Uses only uri and flags, the same fields equals compares, so equal keys hash alike.
    return uri.hashCode() ^ flags;
  }
}
