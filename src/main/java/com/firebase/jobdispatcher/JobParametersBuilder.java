package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.text.TextUtils;

import errors.InvalidJobException;

import java.util.List;

import retry.RetryPolicy;

/**
 * Mutable builder for job parameters; {@link #build()} validates it and creates an
 * {@link ImmutableJobParameters}.
 */
public final class JobParametersBuilder implements JobParameters2 {
  public final DelegatingCallback validator;
  public RetryPolicy retryPolicy;
  public int attempts;
  public Trigger trigger;
  public Bundle extras;

  public String tag;
  public String serviceName;

  public boolean replaceCurrent;
  public boolean recurring;

  public int[] requiredNetwork;

  /**
   * Creates a builder with the default retry policy, one attempt and the default trigger.
   */
  public JobParametersBuilder(DelegatingCallback validator) {
    // Defaults are the shared no-retry policy, one attempt and the default trigger; tag and
    // serviceName stay null until set.
    this.retryPolicy = JobFlags.defaultRetryPolicy;
    this.attempts = 1;
    this.trigger = Trigger.DEFAULT;
    this.replaceCurrent = false;
    this.validator = validator;
    this.recurring = false;
  }

  /**
   * Creates a builder that copies the values of existing job parameters.
   *
   * @param v the job parameters that should be copied.
   */
  public JobParametersBuilder(DelegatingCallback jobValidator, JobParameters2 v) {
    this.validator = jobValidator;
    tag = v.getTag();
    serviceName = v.getServiceName();
    retryPolicy = v.getRetryPolicy();
    recurring = v.isRecurring();
    replaceCurrent = v.shouldReplaceCurrent();
    attempts = v.getAttempts();
    requiredNetwork = v.getRequiredNetwork();
    extras = v.getExtras();
    trigger = v.getTrigger();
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
    // Never returns null: an unset network list reads as an empty array.
    return requiredNetwork == null ? new int[0] : requiredNetwork;
  }

  @Override
  public boolean isRecurring() {
    return recurring;
  }

  @Override
  public boolean shouldReplaceCurrent() {
    return replaceCurrent;
  }

  /**
   * Validates this builder and creates immutable job parameters from it.
   *
   * @return the immutable job parameters.
   * @throws InvalidJobException if the validator reports any errors.
   */
  public ImmutableJobParameters build() {
    // The validator reads this builder through its getters, so an unset network list appears as an
    // empty array.
    List errors = this.validator.validate(this);
    // Only null means valid; an empty list still throws, with no reasons after the prefix.
    if (errors != null) {
      // Reasons are joined one per line; for example, ["a", "b"] gives "JobParameters is invalid:
      // a\n  - b".
      String errorStrings = TextUtils.join("\n  - ", errors);
      throw new InvalidJobException("JobParameters is invalid: " + errorStrings);
    }

    return new ImmutableJobParameters(this);
  }
}
