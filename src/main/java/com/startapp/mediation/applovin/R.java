package com.startapp.mediation.applovin;

/**
 * A holder for resource IDs.
 */
public final class R {
    private R() {
    }
}
