package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of a nav doc's "on" list: when an event of the given type happens, the target (a
 * template that renders to a URL or an action) is opened.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum NavEventType {
        @JsonProperty("tap") Tap,
        @JsonProperty("success") Success,
        @JsonProperty("fail") Fail,
        @JsonProperty("last_page_tap") LastPageTap,
    }

    @JsonProperty("type")
    private NavEventType type;

    @JsonProperty("target")
    private String target;

    public NavEventType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "NavEvent{type=" + type + ", target='" + target + "'}";
    }
}
