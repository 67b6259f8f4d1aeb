package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An app script call: the script's path on the event server and its parameters, as the server's
 * JSON gives it ({"path": ..., "params": {...}}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppScriptInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("path")
    private String path;

    @JsonProperty("params")
    private Map<String, Object> params = new HashMap<>();

    public AppScriptInfo() {
    }

    public AppScriptInfo(String path) {
        this(path, null);
    }

    public AppScriptInfo(String path, Map<String, ?> params) {
        this.path = path;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public static AppScriptInfo fromPathAndParams(String path, Map<String, ?> params) {
        return new AppScriptInfo(path, params);
    }

    /** A copy whose params map can be changed without touching the original's. */
    public static AppScriptInfo clone(AppScriptInfo other) {
        if (other == null) {
            return null;
        }
        return new AppScriptInfo(other.path, other.params);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** A copy of the params, to change and set back without touching the shared map. */
    public HashMap<String, Object> cloneParams() {
        return params == null ? new HashMap<>() : new HashMap<>(params);
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppScriptInfo)) return false;
        AppScriptInfo that = (AppScriptInfo) o;
        return Objects.equals(path, that.path) && Objects.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, params);
    }

    @Override
    public String toString() {
        return "AppScriptInfo{path='" + path + "', params=" + params + "}";
    }
}
