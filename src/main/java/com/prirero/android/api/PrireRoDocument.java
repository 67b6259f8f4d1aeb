package com.prirero.android.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A document of the event's database as the server sends it: its id ("_id") and revision ("_rev").
 * Nav docs and the other documents the app reads extend it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrireRoDocument implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    private String id;

    @JsonProperty("_rev")
    private String rev;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }
}
