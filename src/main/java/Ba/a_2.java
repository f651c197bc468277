package Ba;

import android.app.Activity;

/**
 * A loaded ad, stored by the adapter under its placement.
 */
public interface a_2 {
    /**
     * Shows the ad in the given activity.
     */
    void a(Activity activity);
}
