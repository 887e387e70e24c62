/*
 * Reports a task's result over a raw binder. It writes the interface token and result into a
 * parcel, runs transaction 2 synchronously (flags 0), and turns failures into exceptions.
 */
package com.firebase.jobdispatcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Expose a {@link TaskCallback} implementation for a <code>INetworkTaskCallback</code>
 * binder reference.
 */
public final class NetworkTaskCallbackProxy implements TaskCallback {
  public final IBinder remote;

  public NetworkTaskCallbackProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public final void onResult(int result) {
    Parcel datafirst = Parcel.obtain();
    Parcel p = Parcel.obtain();
    try {
      datafirst.writeInterfaceToken("com.google.android.gms.gcm.INetworkTaskCallback");
      datafirst.writeInt(result);
      remote.transact(2, datafirst, p, 0);
      // Rethrows any exception the remote side wrote into the reply. A RemoteException from
      // transact is wrapped in a RuntimeException.
      p.readException();
    } catch (RemoteException e) {
      throw new RuntimeException(e);
    } finally {
      // Both parcels are recycled whether the transaction succeeds or throws.
      datafirst.recycle();
      p.recycle();
    }
  }
}
