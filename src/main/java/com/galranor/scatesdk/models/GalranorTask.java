package com.galranor.scatesdk.models;

import J7.c_2;

/**
 * type tags which kind of payload data holds. The constructor does not check that they agree.
 */
public class GalranorTask {
    @c_2(value = "type")
    public GalranorTaskTypes type;
    @c_2(value = "data")
    public GalranorTaskData data;

    public GalranorTask(GalranorTaskTypes type, GalranorTaskData data) {
        this.type = type;
        this.data = data;
    }
}
