/*
 * Binder interface for a Custom Tabs callback. Stub receives Parcel transactions, switches on the
 * code, reads each argument in a fixed order and calls the matching method. b_2 reads and writes
 * nullable Parcelables as a presence int followed by the object. Parcel data carries no names, so
 * a sender must write arguments in exactly the order each case reads them.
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

public interface ICustomTabsCallback extends IInterface {

    /**
     * replace turns each '$' into '.'. This descriptor must equal the interface token the sending
     * side writes, or enforceInterface throws.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    /**
     * None of these methods declares RemoteException; Stub calls them directly from onTransact in
     * the receiving process.
     */
    void extraCallback(String callbackName, Bundle args);

    Bundle extraCallbackWithResult(String callbackName, Bundle args);

    void onMessageChannelReady(Bundle args);

    void onNavigationEvent(int navigationEvent, Bundle args);

    void onPostMessage(String message, Bundle args);

    void onRelationshipValidationResult(int relationship, Uri origin, boolean requested, Bundle extras);

    void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras);

    void onActivityResized(int height, int width, Bundle extras);

    void onWarmupCompleted(Bundle extras);

    void onMinimized(Bundle extras);

    void onUnminimized(Bundle extras);

    // Binder stub that dispatches incoming transactions to the interface methods.
    abstract class Stub extends Binder implements ICustomTabsCallback {

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface on this
         * binder in the same process returns it instead of a proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry an interface token. enforceInterface reads it, throws on
            // a mismatch, and moves the read position past it so the arguments start next.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION is the system query for the descriptor; it lies outside the
            // user range, so no token was checked, and it is answered before the switch.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only cases 4, 5 and 7 write a reply header with writeNoException; every other case
            // leaves reply empty. Code 1 has no case and goes to the default branch.
            switch (code) {
                case 2: {
                    int navigationEvent = data.readInt();
                    // b_2.a reads a presence int first: 0 yields null and consumes nothing more,
                    // while any other value makes the creator build a Bundle from the following
                    // bytes.
                    Bundle bundle = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.onNavigationEvent(navigationEvent, bundle);
                    break;
                }
                case 3: {
                    String callbackName = data.readString();
                    Bundle args = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.extraCallback(callbackName, args);
                    break;
                }
                case 4: {
                    Bundle args = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.onMessageChannelReady(args);
                    reply.writeNoException();
                    break;
                }
                case 5: {
                    String messageType = data.readString();
                    Bundle args = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.onPostMessage(messageType, args);
                    reply.writeNoException();
                    break;
                }
                case 6: {
                    int relationship = data.readInt();
                    Uri origin = (Uri) b_2.a(data, Uri.CREATOR);
                    // The boolean travels as an int, so any nonzero value reads as true. It sits
                    // between the Uri and the Bundle, and that position must match the sender.
                    boolean requested = 0 != data.readInt();
                    Bundle extras = (Bundle) b_2.a(data, Bundle.CREATOR);

                    this.onRelationshipValidationResult(relationship, origin, requested, extras);
                    break;
                }
                case 7: {
                    String callbackName = data.readString();
                    Bundle args = (Bundle) b_2.a(data, Bundle.CREATOR);
                    Bundle ret = this.extraCallbackWithResult(callbackName, args);
                    reply.writeNoException();
                    // The result follows the header with a presence flag, so a null Bundle
                    // round-trips.
                    b_2.b(reply, ret, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case 8: {
                    // Height is read before width. A sender writing width first would silently
                    // swap the two values, since both are plain ints.
                    int height = data.readInt();
                    int width = data.readInt();
                    Bundle args = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.onActivityResized(height, width, args);
                    break;
                }
                case 9: {
                    Bundle args = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.onWarmupCompleted(args);
                    break;
                }
                case 10: {
                    // Five ints are read in the order left, top, right, bottom, state, and then
                    // the extras Bundle.
                    int left = data.readInt();
                    int top = data.readInt();
                    int right = data.readInt();
                    int bottom = data.readInt();
                    int state = data.readInt();
                    Bundle extras = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.onActivityLayout(left, top, right, bottom, state, extras);
                    break;
                }
                case 11: {
                    Bundle args = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.onMinimized(args);
                    break;
                }
                case 12: {
                    Bundle args = (Bundle) b_2.a(data, Bundle.CREATOR);
                    this.onUnminimized(args);
                    break;
                }
                default:
                    // Unknown codes, including 1, go to Binder.onTransact, which serves standard
                    // system codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true reports the code as handled.
            return true;
        }

    }

    // Reads and writes nullable Parcelables preceded by a presence flag.
    abstract class b_2 {

        /**
         * Same read as c, to which it delegates.
         */
        public static Object a(Parcel in, Parcelable.Creator creator) {
            return c(in, creator);
        }

        /**
         * Reverses the layout d writes. Example: an int 1 followed by a Bundle's bytes yields that
         * Bundle, while a single int 0 yields null and leaves the next argument unread.
         */
        public static Object c(Parcel in, Parcelable.Creator creator) {
            Object obj = null;
            if (in.readInt() != 0) {
                obj = creator.createFromParcel(in);
            }
            return obj;
        }

        /**
         * Same write as d, to which it delegates.
         */
        public static void b(Parcel out, Parcelable obj, int parcelableFlags) {
            d(out, obj, parcelableFlags);
        }

        /**
         * Writes 1 followed by the object's own fields, or a lone 0 for null, which is the layout
         * c reads back.
         */
        public static void d(Parcel out, Parcelable obj, int parcelableFlags) {
            if (obj != null) {
                out.writeInt(1);
                obj.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }

    }
}
