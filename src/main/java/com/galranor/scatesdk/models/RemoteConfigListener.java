/*
 * Single-method callback that receives one boolean status about remote config initialization.
 */
package com.galranor.scatesdk.models;

public interface RemoteConfigListener {
    void onRemoteConfigInitialized(boolean status);
}
