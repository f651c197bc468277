/*
 * Client side of the Custom Tabs service binder. asInterface returns a local implementation or
 * wraps a remote IBinder in Proxy. Each Proxy method writes the interface token, then its
 * arguments in a fixed order, sends a transaction code and blocks for the reply. It then rethrows
 * any remote exception and reads the result int. b_3 encodes nullable Parcelables and lists, and
 * each call obtains two fresh Parcels and recycles them in finally.
 */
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
     * After replace, this is the token every Proxy call writes first, and the service checks it
     * before reading any argument.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    /**
     * Each method maps to one transaction code in Proxy. RemoteException covers both binder
     * failures and exceptions the service writes back.
     */
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    boolean mayLaunchUrl(ICustomTabsCallback sessionToken, Uri url, Bundle extras, List otherLikelyBundles) throws RemoteException;

    int postMessage(ICustomTabsCallback sessionToken, String message, Bundle extras) throws RemoteException;

    boolean requestPostMessageChannel(ICustomTabsCallback sessionToken, Uri originAsUri) throws RemoteException;

    boolean validateRelationship(ICustomTabsCallback sessionToken, int relation, Uri originAsUri, Bundle extras) throws RemoteException;

    boolean requestPostMessageChannelWithExtras(ICustomTabsCallback callback, Uri sourceOrigin, Bundle extras) throws RemoteException;

    boolean newSessionWithExtras(ICustomTabsCallback callback, Bundle newBundle) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        // Returns the local implementation if present, otherwise a proxy for the remote binder.
        public static ICustomTabsService asInterface(IBinder binder) {
            // A null binder gives null rather than a proxy, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object registered under DESCRIPTOR only when the
            // binder lives in this process. In that case calls skip parceling entirely.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps out a local object registered under this descriptor but
            // implementing another type.
            if (localInterface != null && localInterface instanceof ICustomTabsService) {
                return (ICustomTabsService) localInterface;
            }
            // Only here does a remote binder gain a Proxy, and each call on it becomes a
            // transaction.
            return new Proxy(binder);
        }

        // Proxy that forwards each call to the remote binder as a transaction.
        public static class Proxy implements ICustomTabsService {

            /**
             * The binder every call transacts on. asBinder returns it, so passing a Proxy back to
             * binder APIs hands over the original remote object.
             */
            public IBinder a;

            public Proxy(IBinder binder) {
                this.a = binder;
            }

            @Override
            public IBinder asBinder() {
                return a;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be the first thing written, since the service checks it
                    // before reading any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongInterface writes the callback's binder, which gives the service a
                    // handle to call back into this process.
                    data.writeStrongInterface(callback);
                    // Codes must match the service side: warmup is 2, newSession 3, mayLaunchUrl 4,
                    // requestPostMessageChannel 7, postMessage 8, validateRelationship 9,
                    // newSessionWithExtras 10 and requestPostMessageChannelWithExtras 11. Flags 0 makes
                    // the call block until the reply arrives.
                    a.transact(3, data, reply, 0);
                    // readException rethrows an exception the service wrote into the reply header.
                    // The result int is read only when none is present.
                    reply.readException();
                    // Booleans come back as ints: 0 is false, and any other value is true.
                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws; neither may be touched afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // flags is written as a 64-bit long, so the service must read a long in this
                    // slot.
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
            public boolean mayLaunchUrl(ICustomTabsCallback sessionToken, Uri url, Bundle extras, List otherLikelyBundles) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(sessionToken);
                    // Nullable objects are written in signature order, each preceded by a presence
                    // int. Example: a null url and a present extras write 0, then 1 followed by
                    // the Bundle.
                    b_3.a(data, url, 0);
                    b_3.a(data, extras, 0);
                    // A null list is written as size -1 and an empty one as 0, so the service can
                    // tell them apart.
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
            public int postMessage(ICustomTabsCallback sessionToken, String message, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(sessionToken);
                    data.writeString(message);
                    b_3.a(data, extras, 0);
                    // Unlike the boolean calls, the reply int is returned as is, so its meaning is
                    // left to the caller.
                    a.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri originAsUri) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    b_3.a(data, originAsUri, 0);
                    // requestPostMessageChannelWithExtras, code 11, writes the same fields plus a
                    // trailing Bundle.
                    a.transact(7, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri originAsUri, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    // relation goes between the callback and the origin, matching the signature
                    // order the service must read.
                    data.writeInt(relation);
                    b_3.a(data, originAsUri, 0);
                    b_3.a(data, extras, 0);
                    // this.a is the same binder field the other methods call a.
                    this.a.transact(9, data, reply, 0);
                    reply.readException();

                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean requestPostMessageChannelWithExtras(ICustomTabsCallback callback, Uri postMessageOrigin, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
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
            public boolean newSessionWithExtras(ICustomTabsCallback callback, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    // A null bundle is written as a single 0 int, with no further bytes.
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

        /**
         * Same write as d, to which it delegates.
         */
        public static void a(Parcel out, Parcelable obj, int parcelableFlags) {
            d(out, obj, parcelableFlags);
        }

        /**
         * Writes 1 plus the object's fields, or a lone 0 for null. This is the layout b_2.c in
         * ICustomTabsCallback reads back.
         */
        public static void d(Parcel out, Parcelable obj, int parcelableFlags) {
            if (obj != null) {
                out.writeInt(1);
                obj.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }

        /**
         * Same write as c, to which it delegates.
         */
        public static void b(Parcel out, List list, int parcelableFlags) {
            c(out, list, parcelableFlags);
        }

        /**
         * Writes the size, or -1 for null, then each element through d, so null elements become a
         * lone 0. Example: a list of a Bundle and a null writes 2, then 1 and the Bundle, then 0.
         * A non-Parcelable element fails its cast after the earlier elements are already written.
         */
        public static void c(Parcel out, List list, int parcelableFlags) {
            if (list == null) {
                out.writeInt(-1);
            } else {
                int size = list.size();
                out.writeInt(size);
                for (int i = 0; i < size; i++) {
                    d(out, (Parcelable) list.get(i), parcelableFlags);
                }
            }
        }

    }
}
