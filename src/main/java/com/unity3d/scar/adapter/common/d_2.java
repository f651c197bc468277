package com.unity3d.scar.adapter.common;

/**
 * Receives the adapter's errors.
 */
public interface d_2 {
    /**
     * Called once per error; the tests record each call in order.
     */
    void handleError(m_2 error);
}
