/*
 * Holds a session's start time and ID; both fields are public and can be reassigned after
 * construction.
 */
package com.galranor.scatesdk.models;

public class GalranorSession {
    public GalranorSession(long startTime, String sessionID) {
        this.startTime = startTime;
        this.sessionID = sessionID;
    }

    public long startTime;
    public String sessionID;
}
