package com.firebase.jobdispatcher;

import android.os.Bundle;

import retry.RetryPolicy;

/**
 * Immutable copy of the values of a {@link JobParametersBuilder}.
 *
 * <p>Instances of this class are created by {@link JobParametersBuilder#build}.
 */
public final class ImmutableJobParameters implements JobParameters2 {
  public final RetryPolicy retryPolicy;
  public final int attempts;
  public final Trigger trigger;
  public final Bundle extras;

  public final String tag;
  public final String serviceName;

  public final boolean replaceCurrent;
  public final boolean recurring;

  public final int[] requiredNetwork;

  /**
   * Copies the values of a builder; the extras bundle is copied as well.
   *
   * @param v the builder whose values should be copied.
   */
  public ImmutableJobParameters(JobParametersBuilder v) {
    serviceName = v.getServiceName();
    // The bundle is copied, so later puts into the builder's bundle do not show up here; null
    // stays null.
    extras = v.getExtras() == null ? null : new Bundle(v.getExtras());
    tag = v.getTag();
    retryPolicy = v.getRetryPolicy();
    trigger = v.getTrigger();
    attempts = v.getAttempts();
    recurring = v.isRecurring();
    // Never null; an unset list becomes an empty array, and a set array is the builder's own
    // instance.
    requiredNetwork = v.getRequiredNetwork() == null ? new int[0] : v.getRequiredNetwork();
    replaceCurrent = v.shouldReplaceCurrent();
  }

  @Override
  public String getServiceName() {
    return serviceName;
  }

  @Override
  public Bundle getExtras() {
    return extras;
  }

  @Override
  public RetryPolicy getRetryPolicy() {
    return retryPolicy;
  }

  @Override
  public Trigger getTrigger() {
    return trigger;
  }

  @Override
  public int getAttempts() {
    return attempts;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public int[] getRequiredNetwork() {
    // Returns the stored array itself, so changes made by a caller show up in this instance.
    return requiredNetwork;
  }

  @Override
  public boolean isRecurring() {
    return recurring;
  }

  @Override
  public boolean shouldReplaceCurrent() {
    return replaceCurrent;
  }
}
