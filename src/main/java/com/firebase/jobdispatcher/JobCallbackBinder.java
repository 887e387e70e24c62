package com.firebase.jobdispatcher;

import compat.GooglePlayDriver;

/**
 * Holds a driver together with a delegating callback that validates through the driver's
 * validator.
 */
public final class JobCallbackBinder {
  public final DelegatingCallback callback;
  public final GooglePlayDriver owner;

  public JobCallbackBinder(GooglePlayDriver owner) {
    this.owner = owner;
    // The cast runs here, so a non-JobValidator validator fails at construction rather than at
    // validation.
    this.callback = new DelegatingCallback(2, (JobValidator) owner.validator);
  }
}
