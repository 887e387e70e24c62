/*
 * Binder interface to start a task with a result callback, or cancel one with an optional
 * reschedule request.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface JobServiceInterface extends IInterface {
  void startTask(Bundle extras,
                 JobResultCallback jobResultCallback) throws RemoteException;

  void cancelTask(Bundle extras, boolean wantsReschedule) throws RemoteException;
}
