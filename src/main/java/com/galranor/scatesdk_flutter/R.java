package com.galranor.scatesdk_flutter;

/**
 * A holder for resource IDs.
 */
public final class R {
    private R() {
    }
}
