/*
 * Binder interface for sending a job's result code and extras back.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface JobResultCallback extends IInterface {
  void onJobResult(int result, Bundle extras) throws RemoteException;
}
