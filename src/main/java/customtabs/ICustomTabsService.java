package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface ICustomTabsService extends IInterface {

    /**
     * Built the same way as the callback descriptor. Proxy calls write it as the token, and the
     * service checks it.
     */
    String R7 = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    boolean h(ICustomTabsCallback callback) throws RemoteException;

    boolean M0(long flags) throws RemoteException;

    boolean g1(ICustomTabsCallback sessionToken, Uri url, Bundle extras, List otherLikelyBundles) throws RemoteException;

    int N0(ICustomTabsCallback sessionToken, String message, Bundle extras) throws RemoteException;

    boolean h0(ICustomTabsCallback sessionToken, Uri originAsUri) throws RemoteException;

    boolean l0(ICustomTabsCallback sessionToken, int relation, Uri originAsUri, Bundle extras) throws RemoteException;

    boolean T0(ICustomTabsCallback callback, Uri sourceOrigin, Bundle extras) throws RemoteException;

    boolean S0(ICustomTabsCallback callback, Bundle newBundle) throws RemoteException;

    abstract class a_2 extends Binder implements ICustomTabsService {

        // Returns the local implementation if present, otherwise a proxy for the remote binder.
        public static ICustomTabsService Q0(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            // In the same process the stub itself is returned, so calls skip parceling entirely.
            IInterface localInterface = binder.queryLocalInterface(R7);
            if (localInterface != null && localInterface instanceof ICustomTabsService) {
                return (ICustomTabsService) localInterface;
            }
            // For a remote binder, every call is marshalled through the proxy.
            return new a_3(binder);
        }

        // Proxy that forwards each call to the remote binder as a transaction.
        public static class a_3 implements ICustomTabsService {

            /**
             * The remote binder that all transactions go to, and that asBinder returns.
             */
            public IBinder a;

            public a_3(IBinder binder) {
                this.a = binder;
            }

            @Override
            public IBinder asBinder() {
                return a;
            }

            @Override
            public boolean h(ICustomTabsCallback callback) throws RemoteException {
                // Every proxy method follows the same order: token, arguments in the order the
                // service reads them, transact, readException, result. Both parcels are recycled
                // in finally, even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(R7);
                    data.writeStrongInterface(callback);
                    // Codes must match the service side: M0 is 2, h 3, g1 4, h0 7, N0 8, l0 9, S0
                    // 10 and T0 11. Flags 0 makes the call block until the reply arrives.
                    a.transact(3, data, reply, 0);
                    // Rethrows any exception reported by the remote side before the result is
                    // read. A nonzero int means true.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean M0(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(R7);
                    data.writeLong(flags);
                    a.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean g1(ICustomTabsCallback sessionToken, Uri url, Bundle extras, List otherLikelyBundles) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(R7);
                    data.writeStrongInterface(sessionToken);
                    b_3.a(data, url, 0);
                    b_3.a(data, extras, 0);
                    // The list is written as its size, or -1 for null, followed by each element
                    // with its own presence flag.
                    b_3.b(data, otherLikelyBundles, 0);
                    a.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int N0(ICustomTabsCallback sessionToken, String message, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(R7);
                    data.writeStrongInterface(sessionToken);
                    data.writeString(message);
                    b_3.a(data, extras, 0);
                    a.transact(8, data, reply, 0);
                    reply.readException();
                    // Returns the raw int result, with no mapping to boolean.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean h0(ICustomTabsCallback callback, Uri originAsUri) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(R7);
                    data.writeStrongInterface(callback);
                    b_3.a(data, originAsUri, 0);
                    a.transact(7, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean l0(ICustomTabsCallback callback, int relation, Uri originAsUri, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(R7);
                    data.writeStrongInterface(callback);
                    data.writeInt(relation);
                    b_3.a(data, originAsUri, 0);
                    b_3.a(data, extras, 0);
                    this.a.transact(9, data, reply, 0);
                    reply.readException();

                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean T0(ICustomTabsCallback callback, Uri postMessageOrigin, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(R7);
                    data.writeStrongInterface(callback);
                    b_3.a(data, postMessageOrigin, 0);
                    b_3.a(data, extras, 0);
                    a.transact(11, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean S0(ICustomTabsCallback callback, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(R7);
                    data.writeStrongInterface(callback);
                    b_3.a(data, bundle, 0);
                    a.transact(10, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

    // Writes nullable Parcelables and lists of them, each preceded by a presence flag or size.
    abstract class b_3 {

        public static void a(Parcel out, Parcelable obj, int parcelableFlags) {
            d(out, obj, parcelableFlags);
        }

        public static void d(Parcel out, Parcelable obj, int parcelableFlags) {
            // A presence flag of 1 followed by the object, or 0 alone for null.
            if (obj != null) {
                out.writeInt(1);
                obj.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }

        public static void b(Parcel out, List list, int parcelableFlags) {
            c(out, list, parcelableFlags);
        }

        public static void c(Parcel out, List list, int parcelableFlags) {
            // -1 marks a null list, distinct from the 0 an empty list writes.
            if (list == null) {
                out.writeInt(-1);
            } else {
                int size = list.size();
                out.writeInt(size);
                for (int i = 0; i < size; i++) {
                    // Each element is cast to Parcelable. A non-Parcelable element throws
                    // ClassCastException and leaves the parcel partly written.
                    d(out, (Parcelable) list.get(i), parcelableFlags);
                }
            }
        }

    }
}
