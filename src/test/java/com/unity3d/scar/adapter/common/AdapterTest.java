/*
 * Drives k_2 through an anonymous subclass with empty load methods, collecting reported errors in
 * a list. It checks that showing a stored ad is posted to the main looper, that a missing
 * placement reports a NO_AD_ERROR at once, that the init, consent and signals calls reach the
 * delegate in field a with the same arguments, and that each b_2 factory sets the expected code,
 * message and arguments.
 */
package com.unity3d.scar.adapter.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * errors::add is given to k_2's constructor as the error handler, so every reported m_2 lands
     * here.
     */
    private final List<m_2> errors = new ArrayList<>();

    /**
     * An ad network's adapter as a caller writes it: k_2 with the load methods it leaves open.
     */
    private final k_2 adapter = new k_2(errors::add) {
        // All three are empty because these tests never load ads; the show test puts an ad into
        // the map b directly.
        @Override
        public void d(Context context, RelativeLayout bannerLayout, Ba.c_2 request, int bannerWidth, int bannerHeight, g_2 listener) {
        }

        @Override
        public void f(Context context, Ba.c_2 request, h_2 listener) {
        }

        @Override
        public void g(Context context, Ba.c_2 request, i_2 listener) {
        }
    };

    @Test
    public void showRunsTheStoredAdOnTheMainThreadOrReportsTheMissingPlacement() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Activity[] shownIn = new Activity[1];
        // A lambda ad that records the activity it is shown in, stored under placement-1.
        adapter.b.put("placement-1", (Ba.a_2) a -> shownIn[0] = a);

        adapter.e(activity, "game-1", "placement-1");
        // Still null because showing is posted to the main looper instead of run inline; idle runs
        // the pending task.
        assertNull(shownIn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, shownIn[0]);
        // A placement that was found reports no error.
        assertEquals(List.of(), errors);

        // Nothing is stored for placement-2, so the handler gets one error right away, with no
        // looper idling needed.
        adapter.e(activity, "game-1", "placement-2");
        assertEquals(1, errors.size());
        m_2 error = errors.get(0);
        String message = "Could not find ad for placement 'placement-2'.";
        assertEquals("GMA", error.getDomain());
        assertEquals(c_2.NO_AD_ERROR, error.a);
        // Arguments come in the order placement, game id, message, and the message names the
        // missing placement.
        assertArrayEquals(new Object[]{"placement-2", "game-1", message}, error.c);
    }

    @Test
    public void initConsentAndSignalsGoToTheDelegateUnchanged() {
        Context context = RuntimeEnvironment.getApplication();
        Ba.d_2 initData = new Ba.d_2() {
        };
        Ca.b_2 callback = new Ca.b_2() {
        };
        List<String> placements = List.of("placement-1");
        List<Object> calls = new ArrayList<>();
        // Replaces the delegate in field a, which the three calls below must reach.
        adapter.a = new Ca.c_2() {
            @Override
            public void a(Context c, String gameId, Ba.d_2 data, Ca.b_2 cb) {
                // Records the method's letter and each argument, so the final list shows both call
                // order and arguments.
                calls.addAll(List.of("a", c, gameId, data, cb));
            }

            @Override
            public void b(Context c, boolean hasConsent, Ca.b_2 cb) {
                calls.addAll(List.of("b", c, hasConsent, cb));
            }

            @Override
            public void c(Context c, List list, Ca.b_2 cb) {
                calls.addAll(List.of("c", c, list, cb));
            }
        };

        adapter.a(context, "game-1", initData, callback);
        adapter.b(context, true, callback);
        adapter.c(context, placements, callback);
        // The very objects passed in must come back, with the consent flag as true.
        assertEquals(List.of("a", context, "game-1", initData, callback, "b", context, true, callback,
                "c", context, placements, callback), calls);
    }

    @Test
    public void errorFactoriesGiveTheirCodesAndArguments() {
        // Request metadata whose placement and query ids the request-based factories copy into
        // their arguments.
        Ba.c_2 ad = new Ba.c_2("placement-1", "query-1");
        String notLoaded = "Cannot show ad that is not loaded for placement placement-1";
        // b_2.a takes only the request and builds its message from the placement id; arguments are
        // placement, query and message.
        assertError(b_2.a(ad), c_2.AD_NOT_LOADED_ERROR, notLoaded, "placement-1", "query-1", notLoaded);
        // The unsupported error carries no arguments, only its message.
        assertError(b_2.b("old sdk"), c_2.SCAR_UNSUPPORTED, "old sdk");
        assertError(b_2.c(ad, "load failed"), c_2.INTERNAL_LOAD_ERROR, "load failed", "placement-1", "query-1", "load failed");
        assertError(b_2.d(ad, "show failed"), c_2.INTERNAL_SHOW_ERROR, "show failed", "placement-1", "query-1", "show failed");
        // The signals error's only argument is its message.
        assertError(b_2.e("no signals"), c_2.INTERNAL_SIGNALS_ERROR, "no signals", "no signals");
        assertError(b_2.f("placement-1", "game-1", "no ad"), c_2.NO_AD_ERROR, "no ad", "placement-1", "game-1", "no ad");
    }

    /**
     * Compares fields a, b and c of the error with the code, message and arguments.
     */
    private static void assertError(b_2 error, c_2 code, String message, Object... args) {
        assertEquals(code, error.a);
        assertEquals(message, error.b);
        assertArrayEquals(args, error.c);
    }
}
