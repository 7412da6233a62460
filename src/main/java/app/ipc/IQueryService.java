/*
 * Binder interface with one call, query, which sends three strings across processes and gets one
 * string back. Stub.asInterface returns the local implementation when the binder belongs to this
 * process. Otherwise it wraps the binder in Proxy, which writes the arguments into a Parcel and
 * performs a blocking transaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import common.util.debug.text.DebugStrings;

public interface IQueryService extends IInterface {
    String query(String first, String second, String third) throws RemoteException;

    abstract class Stub extends Binder implements IQueryService {
        /**
         * Interface token that Proxy writes and asInterface uses for the local lookup; both ends
         * must agree on this value.
         */
        public static final String DESCRIPTOR = DebugStrings.decode("");

        public static IQueryService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            // A null binder gives null, and a binder whose local interface is not an IQueryService
            // is wrapped in a new Proxy on every call.
            return iface instanceof IQueryService ? (IQueryService) iface : new Proxy(obj);
        }

        public static class Proxy implements IQueryService {
            public IBinder remote;

            public Proxy(IBinder ibinder) {
                remote = ibinder;
            }

            @Override
            public String query(String first, String second, String third) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token comes first and the three strings follow in this order, because
                    // the receiving side reads them back in sequence.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    // Code 1 selects query, and flags 0 make the call block until the reply is
                    // filled.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception written by the remote side before the result string
                    // is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
