package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Adapter contract grouped by argument shape. Setup calls take a Context and a Ca.b_2 callback. Ad
 * calls take a Context, a Ba.c_2 request and a listener, and e takes an Activity and two ids. k_2
 * implements a, b, c and e.
 */
public interface f_2 {
    void a(Context context, String matchId, Ba.d_2 initData, Ca.b_2 callback);

    void b(Context context, boolean hasConsent, Ca.b_2 callback);

    void c(Context context, List placements, Ca.b_2 callback);

    void d(Context context, RelativeLayout bannerLayout, Ba.c_2 request, int bannerWidth, int bannerHeight, g_2 listener);

    void f(Context context, Ba.c_2 request, h_2 listener);

    void g(Context context, Ba.c_2 request, i_2 listener);

    void e(Activity activity, String gameId, String placementId);
}
