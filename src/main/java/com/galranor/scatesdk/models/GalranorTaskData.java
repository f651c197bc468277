package com.galranor.scatesdk.models;

/**
 * Marker type that lets EventData and RemoteConfigData share the data field of GalranorTask.
 */
public interface GalranorTaskData {
}
