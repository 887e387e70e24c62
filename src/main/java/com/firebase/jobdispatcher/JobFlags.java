package com.firebase.jobdispatcher;

/**
 * Flag values and the default retry policy used for job parameters.
 */
public abstract class JobFlags {
  public static final int[] flagValues = {2, 1, 4, 8};
  public static final NoRetryPolicy defaultRetryPolicy = new NoRetryPolicy();

  /**
   * Combines an array of flags into a single value.
   *
   * @param flags an array of flags.
   * @return the bitwise OR of all entries in {@code flags}, or 0 if {@code flags} is null.
   */
  public static int combineFlags(int[] flags) {
    if (flags == null) {
      return 0;
    }

    // An empty array also yields 0; for example {2, 1, 4} yields 7.
    int result = 0;
    for (int flag : flags) {
      result |= flag;
    }

    return result;
  }
}
