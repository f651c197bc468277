package Ca;

import android.content.Context;

import java.util.List;

/**
 * Delegate for the adapter's initialization, consent and signals calls.
 */
public interface c_2 {
    void a(Context context, String gameId, Ba.d_2 initData, b_2 callback);

    void b(Context context, boolean hasConsent, b_2 callback);

    /**
     * placements is a raw List, so the element type is not fixed at this point.
     */
    void c(Context context, List placements, b_2 callback);
}
