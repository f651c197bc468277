package com.unity3d.scar.adapter.common;

/**
 * Listener for banner ads.
 */
public interface g_2 {
}
