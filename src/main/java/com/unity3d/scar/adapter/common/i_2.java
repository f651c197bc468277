package com.unity3d.scar.adapter.common;

/**
 * Listener for rewarded ads.
 */
public interface i_2 {
}
