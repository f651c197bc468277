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
    private final Uri uri = Uri.parse("https://example.com/page");

    private static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("k", value);
        return bundle;
    }

    private static String value(Bundle bundle) {
        return bundle == null ? null : bundle.getString("k");
    }

    /**
     * The browser's service: decodes each transaction in the layout of its code and answers 0 for
     * code 2, the code itself otherwise.
     */
    private static class Browser extends Binder {
        final List<Object> got = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(ICustomTabsService.R7);
            got.add(code);
            got.add(code == 2 ? data.readLong() : data.readStrongBinder());
            if (code == 9) {
                got.add(data.readInt());
            }
            if (code == 8) {
                got.add(data.readString());
            }
            if (code == 4 || code == 7 || code == 9 || code == 11) {
                got.add(data.readTypedObject(Uri.CREATOR));
            }
            if (code == 4 || code >= 8) {
                got.add(value(data.readTypedObject(Bundle.CREATOR)));
            }
            if (code == 4) {
                int size = data.readInt();
                got.add(size);
                for (int i = 0; i < size; i++) {
                    got.add(value(data.readTypedObject(Bundle.CREATOR)));
                }
            }
            reply.writeNoException();
            reply.writeInt(code == 2 ? 0 : code);
            return true;
        }
    }

    /**
     * The app's callback, recording each call with its arguments.
     */
    private static class Callback extends ICustomTabsCallback.a_3 {
        final List<Object> got = new ArrayList<>();

        private void record(Object... call) {
            got.add(Arrays.asList(call));
        }

        @Override
        public void X(String callbackName, Bundle args) {
            record("X", callbackName, value(args));
        }

        @Override
        public Bundle g(String callbackName, Bundle args) {
            record("g", callbackName, value(args));
            return bundle("answer");
        }

        @Override
        public void o1(Bundle args) {
            record("o1", value(args));
        }

        @Override
        public void e1(int navigationEvent, Bundle args) {
            record("e1", navigationEvent, value(args));
        }

        @Override
        public void m1(String message, Bundle args) {
            record("m1", message, value(args));
        }

        @Override
        public void r1(int relationship, Uri origin, boolean requested, Bundle extras) {
            record("r1", relationship, origin, requested, value(extras));
        }

        @Override
        public void b(int left, int top, int right, int bottom, int state, Bundle extras) {
            record("b", left, top, right, bottom, state, value(extras));
        }

        @Override
        public void Y0(int height, int width, Bundle extras) {
            record("Y0", height, width, value(extras));
        }

        @Override
        public void c0(Bundle extras) {
            record("c0", value(extras));
        }

        @Override
        public void P0(Bundle extras) {
            record("P0", value(extras));
        }

        @Override
        public void U0(Bundle extras) {
            record("U0", value(extras));
        }
    }

    @Test
    public void serviceProxySendsEachCallUnderItsCode() throws Exception {
        assertNull(ICustomTabsService.a_2.Q0(null));
        Browser local = new Browser();
        ICustomTabsService localService = new ICustomTabsService.a_2.a_3(local);
        local.attachInterface(localService, ICustomTabsService.R7);
        assertSame(localService, ICustomTabsService.a_2.Q0(local));

        Browser browser = new Browser();
        ICustomTabsService service = ICustomTabsService.a_2.Q0(browser);
        assertSame(browser, service.asBinder());
        Callback cb = new Callback();
        assertFalse(service.M0(7L));
        assertTrue(service.h(cb));
        assertTrue(service.g1(cb, uri, null, Arrays.asList(bundle("a"), null)));
        assertTrue(service.g1(cb, null, bundle("e"), null));
        assertEquals(8, service.N0(cb, "hi", bundle("b")));
        assertTrue(service.h0(cb, null));
        assertTrue(service.l0(cb, 3, uri, bundle("c")));
        assertTrue(service.T0(cb, uri, null));
        assertTrue(service.S0(cb, bundle("d")));
        assertEquals(Arrays.asList(2, 7L, 3, cb, 4, cb, uri, null, 2, "a", null, 4, cb, null, "e", -1,
                8, cb, "hi", "b", 7, cb, null, 9, cb, 3, uri, "c", 11, cb, uri, null, 10, cb, "d"), browser.got);
    }

    private static Parcel send(Callback callback, int code, String token, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        args.accept(data);
        assertTrue(callback.transact(code, data, reply, 0));
        data.recycle();
        return reply;
    }

    @Test
    public void callbackStubDecodesEachCodeAndRefusesAWrongToken() throws Exception {
        Callback cb = new Callback();
        String token = ICustomTabsCallback.Q7;
        List<Integer> replied = new ArrayList<>();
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
        assertEquals(Arrays.asList(
                Arrays.asList("e1", 5, "a"), Arrays.asList("X", "name", null), Arrays.asList("o1", "b"),
                Arrays.asList("m1", "msg", "c"), Arrays.asList("r1", 2, uri, true, null), Arrays.asList("g", "ask", "d"),
                Arrays.asList("Y0", 600, 400, "e"), Arrays.asList("c0", "f"), Arrays.asList("b", 1, 2, 3, 4, 5, "g"),
                Arrays.asList("P0", "h"), Arrays.asList("U0", null)), cb.got);

        for (int i = 0; i < replies.length; i++) {
            if (replies[i].dataSize() > 0) {
                replied.add(i + 2);
                replies[i].readException();
            }
        }
        assertEquals(Arrays.asList(4, 5, 7), replied);
        assertEquals("answer", value(replies[5].readTypedObject(Bundle.CREATOR)));

        // The binder hands the stub's exception back in the reply, as it does across processes.
        Parcel refused = send(cb, 4, ICustomTabsService.R7, p -> p.writeTypedObject(bundle("x"), 0));
        assertThrows(SecurityException.class, refused::readException);
        assertEquals(11, cb.got.size());
    }
}
