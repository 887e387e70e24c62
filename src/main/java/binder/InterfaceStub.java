/*
 * Base for a local Binder object that serves one interface descriptor. Incoming transactions are
 * checked and then passed to onCustomTransact, which subclasses override and which by default
 * reports every code as unhandled.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(String DESCRIPTOR) {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xffffff are system transactions handled by Binder itself; smaller codes
        // must carry this descriptor, or enforceInterface throws.
        if (code > 0xffffff) {
            if (super.onTransact(code, data, reply, flags)) return true;
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.onCustomTransact(code, data, reply);
    }

    public boolean onCustomTransact(final int code, Parcel data, Parcel reply) {
        return false;
    }

}
