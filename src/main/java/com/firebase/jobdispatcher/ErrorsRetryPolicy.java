package com.firebase.jobdispatcher;

import java.util.List;

import retry.RetryPolicy;

/**
 * Retry policy backed by a list of entries.
 */
public final class ErrorsRetryPolicy extends RetryPolicy {
  /**
   * Held as given; the list is neither copied nor checked for null.
   */
  public final List errors;

  public ErrorsRetryPolicy(List errors) {
    this.errors = errors;
  }
}
