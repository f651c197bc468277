package com.galranor.scatesdk.models;

/**
 * Kinds of GalranorTask, stored in its type field alongside the payload.
 */
public enum GalranorTaskTypes {
    EVENT,
    REMOTE_CONFIG
}
