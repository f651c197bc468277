package com.galranor.scatesdk.models;

/**
 * Marker type that lets EventData and RemoteConfigData share the data field of GalranorTask.
 */
abstract public interface GalranorTaskData {
}
