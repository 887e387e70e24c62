package com.firebase.jobdispatcher;

import retry.RetryPolicy;

/**
 * Retry policy holding an initial and a maximum delay.
 */
public final class BackoffRetryPolicy extends RetryPolicy {
  public final int initialDelay;
  public final int maxDelay;

  /**
   * Both delays are stored as given, with no range or ordering check.
   */
  public BackoffRetryPolicy(int initialDelay, int maxDelay) {
    this.initialDelay = initialDelay;
    this.maxDelay = maxDelay;
  }
}
