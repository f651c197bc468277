/*
 * Exercises the ICustomTabsService proxy and the ICustomTabsCallback stub over in-process binders.
 * A Browser binder decodes each service transaction by its code and records what it read, so the
 * first test can check the code and argument layout each proxy method writes and how it reads the
 * reply. The second test writes parcels by hand for each callback code, sends them to a recording
 * Callback stub, and checks the decoded calls, which codes write a reply, the bundle that
 * extraCallbackWithResult returns, and that a wrong interface token is refused.
 */
package customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsTest {
    /**
     * Compared by equality after it has crossed a parcel.
     */
    private final Uri uri = Uri.parse("https://example.com/page");

    /**
     * Each bundle carries one string under "k", so a bundle that crossed a parcel can be compared
     * by that string alone.
     */
    private static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("k", value);
        return bundle;
    }

    private static String value(Bundle bundle) {
        // A null Bundle written as a typed object reads back as null and stays null here.
        return bundle == null ? null : bundle.getString("k");
    }

    /**
     * The browser's service: decodes each transaction in the layout of its code and answers 0 for
     * code 2, the code itself otherwise.
     */
    private static class Browser extends Binder {
        /**
         * One flat record across all transactions: each code followed by the values read for it,
         * in read order.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the parcel starts with the service descriptor, so a proxy writing the
            // wrong token fails the test.
            data.enforceInterface(ICustomTabsService.DESCRIPTOR);
            got.add(code);
            // Code 2 (warmup) carries a long; every other code starts with the callback binder.
            got.add(code == 2 ? data.readLong() : data.readStrongBinder());
            // Code 9 has the relationship int right after the binder, and code 8 the message
            // string.
            if (code == 9) {
                got.add(data.readInt());
            }
            if (code == 8) {
                got.add(data.readString());
            }
            if (code == 4 || code == 7 || code == 9 || code == 11) {
                // The Uri follows the binder or int and comes before any bundle.
                got.add(data.readTypedObject(Uri.CREATOR));
            }
            // Codes 4, 8, 9, 10 and 11 carry a single extras bundle.
            if (code == 4 || code >= 8) {
                got.add(value(data.readTypedObject(Bundle.CREATOR)));
            }
            if (code == 4) {
                // A list of bundles arrives as its size, -1 for a null list, then each element as
                // a typed object; with -1 the loop reads nothing.
                int size = data.readInt();
                got.add(size);
                for (int i = 0; i < size; i++) {
                    got.add(value(data.readTypedObject(Bundle.CREATOR)));
                }
            }
            reply.writeNoException();
            // Code 2 answers 0, read as false; every other code answers its own nonzero number, so
            // boolean methods read true and postMessage returns 8.
            reply.writeInt(code == 2 ? 0 : code);
            return true;
        }
    }

    /**
     * The app's callback, recording each call with its arguments.
     */
    private static class Callback extends ICustomTabsCallback.Stub {
        /**
         * Each call is one entry: a list of the method name and its arguments.
         */
        final List<Object> got = new ArrayList<>();

        private void record(Object... call) {
            got.add(Arrays.asList(call));
        }

        @Override
        public void extraCallback(String callbackName, Bundle args) {
            record("extraCallback", callbackName, value(args));
        }

        @Override
        public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
            record("extraCallbackWithResult", callbackName, value(args));
            // Returned so the test can read it from the reply to code 7.
            return bundle("answer");
        }

        @Override
        public void onMessageChannelReady(Bundle args) {
            record("onMessageChannelReady", value(args));
        }

        @Override
        public void onNavigationEvent(int navigationEvent, Bundle args) {
            record("onNavigationEvent", navigationEvent, value(args));
        }

        @Override
        public void onPostMessage(String message, Bundle args) {
            record("onPostMessage", message, value(args));
        }

        @Override
        public void onRelationshipValidationResult(int relationship, Uri origin, boolean requested, Bundle extras) {
            record("onRelationshipValidationResult", relationship, origin, requested, value(extras));
        }

        @Override
        public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
            record("onActivityLayout", left, top, right, bottom, state, value(extras));
        }

        @Override
        public void onActivityResized(int height, int width, Bundle extras) {
            record("onActivityResized", height, width, value(extras));
        }

        @Override
        public void onWarmupCompleted(Bundle extras) {
            record("onWarmupCompleted", value(extras));
        }

        @Override
        public void onMinimized(Bundle extras) {
            record("onMinimized", value(extras));
        }

        @Override
        public void onUnminimized(Bundle extras) {
            record("onUnminimized", value(extras));
        }
    }

    @Test
    public void serviceProxySendsEachCallUnderItsCode() throws Exception {
        // asInterface of null gives null.
        assertNull(ICustomTabsService.Stub.asInterface(null));
        Browser local = new Browser();
        ICustomTabsService localService = new ICustomTabsService.Stub.Proxy(local);
        // With a local interface attached, asInterface returns that object instead of wrapping the
        // binder in a new proxy.
        local.attachInterface(localService, ICustomTabsService.DESCRIPTOR);
        assertSame(localService, ICustomTabsService.Stub.asInterface(local));

        Browser browser = new Browser();
        // This binder has no local interface, so asInterface wraps it in a proxy whose asBinder is
        // the same binder.
        ICustomTabsService service = ICustomTabsService.Stub.asInterface(browser);
        assertSame(browser, service.asBinder());
        Callback cb = new Callback();
        // The reply 0 makes warmup false; the boolean calls after it are true because Browser
        // answers with the nonzero code.
        assertFalse(service.warmup(7L));
        assertTrue(service.newSession(cb));
        // The list holds a bundle and a null, recorded as size 2, then "a" and null.
        assertTrue(service.mayLaunchUrl(cb, uri, null, Arrays.asList(bundle("a"), null)));
        // A null Uri and a null list, recorded as null and -1.
        assertTrue(service.mayLaunchUrl(cb, null, bundle("e"), null));
        assertEquals(8, service.postMessage(cb, "hi", bundle("b")));
        assertTrue(service.requestPostMessageChannel(cb, null));
        assertTrue(service.validateRelationship(cb, 3, uri, bundle("c")));
        assertTrue(service.requestPostMessageChannelWithExtras(cb, uri, null));
        assertTrue(service.newSessionWithExtras(cb, bundle("d")));
        // Expected record, call by call: the code, then each argument in the order Browser read
        // it; cb appears itself because an in-process binder arrives as the same object.
        assertEquals(Arrays.asList(2, 7L, 3, cb, 4, cb, uri, null, 2, "a", null, 4, cb, null, "e", -1,
                8, cb, "hi", "b", 7, cb, null, 9, cb, 3, uri, "c", 11, cb, uri, null, 10, cb, "d"), browser.got);
    }

    /**
     * Writes the token and arguments, runs the transaction on the stub directly and returns the
     * reply unread; only data is recycled, as the caller still reads the reply.
     */
    private static Parcel send(Callback callback, int code, String token, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        args.accept(data);
        // transact returns true for the codes the stub handles.
        assertTrue(callback.transact(code, data, reply, 0));
        data.recycle();
        return reply;
    }

    @Test
    public void callbackStubDecodesEachCodeAndRefusesAWrongToken() throws Exception {
        Callback cb = new Callback();
        String token = ICustomTabsCallback.DESCRIPTOR;
        List<Integer> replied = new ArrayList<>();
        // Codes 2 to 12 in order, so index i holds the reply for code i + 2; code 6 writes its
        // boolean as the int 3, which reads as true.
        Parcel[] replies = {
                send(cb, 2, token, p -> { p.writeInt(5); p.writeTypedObject(bundle("a"), 0); }),
                send(cb, 3, token, p -> { p.writeString("name"); p.writeTypedObject(null, 0); }),
                send(cb, 4, token, p -> p.writeTypedObject(bundle("b"), 0)),
                send(cb, 5, token, p -> { p.writeString("msg"); p.writeTypedObject(bundle("c"), 0); }),
                send(cb, 6, token, p -> { p.writeInt(2); p.writeTypedObject(uri, 0); p.writeInt(3); p.writeTypedObject(null, 0); }),
                send(cb, 7, token, p -> { p.writeString("ask"); p.writeTypedObject(bundle("d"), 0); }),
                send(cb, 8, token, p -> { p.writeInt(600); p.writeInt(400); p.writeTypedObject(bundle("e"), 0); }),
                send(cb, 9, token, p -> p.writeTypedObject(bundle("f"), 0)),
                send(cb, 10, token, p -> { for (int i = 1; i <= 5; i++) p.writeInt(i); p.writeTypedObject(bundle("g"), 0); }),
                send(cb, 11, token, p -> p.writeTypedObject(bundle("h"), 0)),
                send(cb, 12, token, p -> p.writeTypedObject(null, 0)),
        };
        // One decoded call per code, in sending order; typed objects written as null arrive as
        // null bundles.
        assertEquals(Arrays.asList(
                Arrays.asList("onNavigationEvent", 5, "a"),
                Arrays.asList("extraCallback", "name", null),
                Arrays.asList("onMessageChannelReady", "b"),
                Arrays.asList("onPostMessage", "msg", "c"),
                Arrays.asList("onRelationshipValidationResult", 2, uri, true, null),
                Arrays.asList("extraCallbackWithResult", "ask", "d"),
                Arrays.asList("onActivityResized", 600, 400, "e"),
                Arrays.asList("onWarmupCompleted", "f"),
                Arrays.asList("onActivityLayout", 1, 2, 3, 4, 5, "g"),
                Arrays.asList("onMinimized", "h"),
                Arrays.asList("onUnminimized", null)), cb.got);

        for (int i = 0; i < replies.length; i++) {
            // Only codes 4, 5 and 7 write a reply; readException checks each holds no exception
            // and moves past its header.
            if (replies[i].dataSize() > 0) {
                replied.add(i + 2);
                replies[i].readException();
            }
        }
        assertEquals(Arrays.asList(4, 5, 7), replied);
        // replies[5] is code 7; its header was read in the loop, so the returned Bundle is next.
        assertEquals("answer", value(replies[5].readTypedObject(Bundle.CREATOR)));

        // The binder hands the stub's exception back in the reply, as it does across processes.
        Parcel refused = send(cb, 4, ICustomTabsService.DESCRIPTOR, p -> p.writeTypedObject(bundle("x"), 0));
        // readException rethrows the SecurityException that the stub's failed token check wrote
        // into the reply.
        assertThrows(SecurityException.class, refused::readException);
        // Still eleven: the refused call never reached onMessageChannelReady.
        assertEquals(11, cb.got.size());
    }
}
