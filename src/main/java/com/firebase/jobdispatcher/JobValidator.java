package com.firebase.jobdispatcher;

import java.util.List;

/**
 * Checks whether job parameters are valid.
 */
public interface JobValidator {
  /**
   * Validates a set of job parameters.
   *
   * @return the reasons why the parameters are invalid, or null if there are none.
   */
  List validate(JobParameters2 params);
}
