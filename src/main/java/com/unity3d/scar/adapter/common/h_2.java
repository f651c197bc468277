package com.unity3d.scar.adapter.common;

/**
 * Listener for interstitial ads.
 */
public interface h_2 {
}
