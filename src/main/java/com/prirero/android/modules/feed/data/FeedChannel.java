package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The channel a post was written in, shown after its author as "{preposition} {name}". */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedChannel implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("preposition")
    private String preposition;

    public String getName() {
        return name != null ? name : "";
    }

    public String getPreposition() {
        return preposition != null ? preposition : "";
    }
}
