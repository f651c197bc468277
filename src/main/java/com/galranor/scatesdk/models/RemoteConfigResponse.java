/*
 * Getter-only holder for a string-to-string configs map, null until filled reflectively, as by
 * Gson.
 */
package com.galranor.scatesdk.models;

import java.util.Map;

public class RemoteConfigResponse {
    public RemoteConfigResponse() {
    }

    private Map<String, String> configs;

    public Map<String, String> getConfigs() {
        return configs;
    }
}
