/*
 * Defines a binder interface with no calls of its own. Stub attaches itself under the descriptor
 * string, so a local queryLocalInterface with that descriptor finds it, and it answers only the
 * standard interface query.
 */
package remote.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * CleanService's binder interface (an AIDL interface with no methods), written out as the aidl
 * tool would.
 */
public interface IRemoteService extends IInterface {
    abstract class Stub extends Binder implements IRemoteService {
        private static final String DESCRIPTOR = "remote.service.aidl.IRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface query is answered with the descriptor; every other code goes to
            // Binder's default handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
