/*
 * Partial f_2 adapter. a, b and c forward unchanged to the delegate in field a, while e shows the
 * ad that map b holds for a placement id; d, f and g are left to subclasses. Field a is not
 * assigned here, so it must be set before a, b or c is called.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class k_2 implements f_2 {

    /**
     * A map of ads for the adapter, indexed by placement.
     */
    public Map b;

    /**
     * Delegate for the initialization, consent and signals calls.
     */
    public Ca.c_2 a;

    /**
     * Error handler.
     */
    public d_2 d;

    /**
     * Current ad.
     */
    public Ba.a_2 c;

    /**
     * ConcurrentHashMap rejects null keys, so e with a null placementId throws
     * NullPointerException rather than reporting a missing ad.
     */
    public k_2(d_2 errorHandler) {
        this.b = new ConcurrentHashMap();
        this.d = errorHandler;
    }

    @Override
    public void a(Context context, String gameId, Ba.d_2 initData, Ca.b_2 callback) {
        a.a(context, gameId, initData, callback);
    }

    @Override
    public void b(Context context, boolean hasConsent, Ca.b_2 callback) {
        a.b(context, hasConsent, callback);
    }

    @Override
    public void c(Context context, List placements, Ca.b_2 callback) {
        a.c(context, placements, callback);
    }

    @Override
    public void e(final Activity activity, String gameId, String placementId) {
        final Ba.a_2 ad = (Ba.a_2) this.b.get(placementId);
        // A missing entry reports a NO_AD_ERROR through d and leaves c unchanged.
        if (ad == null) {
            d.handleError(b_2.f(placementId, gameId, "Could not find ad for placement '" + placementId + "'."));
        } else {
            // c is updated on the calling thread before the show Runnable is passed to l_2.a.
            c = ad;
            l_2.a(new Runnable() {
                public void run() {
                    ad.a(activity);
                }
            });
        }
    }
}
