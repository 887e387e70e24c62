package com.firebase.jobdispatcher;

import retry.RetryPolicy;

/**
 * Retry policy without any settings.
 */
public final class NoRetryPolicy extends RetryPolicy {
  /**
   * Carries no state; JobFlags shares a single instance as the default policy.
   */
  public NoRetryPolicy() {
  }
}
