package com.unity3d.scar.adapter.common;

/**
 * Error codes of the adapter's errors.
 */
public enum c_2 {
    AD_NOT_LOADED_ERROR,
    SCAR_UNSUPPORTED,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    INTERNAL_SIGNALS_ERROR,
    /**
     * The code the tests expect when an ad is shown for an unknown placement.
     */
    NO_AD_ERROR
}
