package com.galranor.scatesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities, so the SDK hears when the app comes to the foreground (the first one
 * starts) and when it goes to the background (the last one stops).
 */
public class ActivityLifeCycleHandler implements Application.ActivityLifecycleCallbacks {
    private int startedActivities = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment reports only the step from 0 to 1. A second activity starting while
        // one is already started adds to the count but reports nothing.
        if (startedActivities++ == 0) {
            GalranorCoreSDK.onActivityStarted();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Fires only when the count drops back to 0. Moving between activities keeps it above 0,
        // because Android starts the next activity before it stops the previous one.
        if (--startedActivities == 0) {
            GalranorCoreSDK.onActivityStopped();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
