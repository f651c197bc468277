/*
 * Pairs a task kind with a payload, serialized as type and data; the constructor stores both
 * unchecked, so they may disagree.
 */
package com.galranor.scatesdk.models;

import com.google.gson.annotations.SerializedName;

public class GalranorTask {
    @SerializedName("type")
    public GalranorTaskTypes type;
    @SerializedName("data")
    public GalranorTaskData data;

    public GalranorTask(GalranorTaskTypes type, GalranorTaskData data) {
        this.type = type;
        this.data = data;
    }
}
