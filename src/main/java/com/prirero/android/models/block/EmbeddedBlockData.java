package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.io.Serializable;

/**
 * A block's "data": its content, its actions and its own theme.
 *
 * @param <C> the content
 * @param <A> the actions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmbeddedBlockData<C extends BlockContent, A> implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    protected C content;

    @JsonProperty("actions")
    protected A actions;

    @JsonProperty("theme")
    protected transient JsonNode blockTheme;

    public C getContent() {
        return content;
    }

    public A getActions() {
        return actions;
    }

    /** The block's own theme; a missing node when it has none. */
    public JsonNode getBlockTheme() {
        return blockTheme != null ? blockTheme : MissingNode.getInstance();
    }
}
