package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.prirero.android.utils.ReloadTriggers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A nav doc's data source (its "ds" block): an app script (js_path), a URL (url, method, headers)
 * or a fixed list of values (source); params go with the call, mapping names the fields a view
 * template reads, reload_on the reload triggers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataSource implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        JavaScript("js"),
        Url("url"),
        Enum("enum");

        /** The name some callers use for {@link #Url}. */
        public static final Type URL = Url;

        private final String value;

        Type(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }

        @JsonCreator
        public static Type fromValue(String value) {
            for (Type type : values()) {
                if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    @JsonProperty("type")
    private Type sourceType;

    @JsonProperty("js_path")
    private String jsPath;

    @JsonProperty("url")
    private String sourceUrl;

    @JsonProperty("method")
    private String method;

    @JsonProperty("headers")
    private Map<String, Object> sourceHeaders;

    @JsonProperty("params")
    private Map<String, Object> params = new HashMap<>();

    @JsonProperty("source")
    private Object source;

    @JsonProperty("camera")
    private Map<String, Object> camera;

    @JsonProperty("mapping")
    private Map<String, String> mapping;

    @JsonProperty("reload_on")
    private Map<String, Object> reloadOn;

    public Type getSourceType() {
        return sourceType;
    }

    public String getJsPath() {
        return jsPath;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getSourceHeaders() {
        return sourceHeaders;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object getSource() {
        return source;
    }

    public Map<String, Object> getCamera() {
        return camera;
    }

    /** The field a view template's name maps to, or null. */
    public String getMapping(String name) {
        return mapping == null ? null : mapping.get(name);
    }

    /** Whether the block names something to load (a "type"); an empty block loads nothing. */
    public boolean isEnabled() {
        return sourceType != null;
    }

    public ReloadTriggers getReloadTriggers() {
        return reloadOn == null ? null : new ReloadTriggers(reloadOn);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DataSource)) return false;
        DataSource o = (DataSource) obj;
        return sourceType == o.sourceType && Objects.equals(jsPath, o.jsPath)
                && Objects.equals(sourceUrl, o.sourceUrl) && Objects.equals(method, o.method)
                && Objects.equals(sourceHeaders, o.sourceHeaders) && Objects.equals(params, o.params)
                && Objects.equals(source, o.source) && Objects.equals(camera, o.camera)
                && Objects.equals(mapping, o.mapping) && Objects.equals(reloadOn, o.reloadOn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceType, jsPath, sourceUrl, method, sourceHeaders, params, source, camera, mapping, reloadOn);
    }
}
