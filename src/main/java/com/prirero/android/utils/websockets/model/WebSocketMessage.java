/*
 * Base for web socket messages: subclasses supply the type, a reply id can be attached, and
 * toString renders the message as JSON through one ObjectMapper shared by every instance.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;

import shared.ErrorLogger;

public abstract class WebSocketMessage implements Serializable {

    private static ObjectMapper objectMapper = ObjectMapperFactory.getObjectMapper();

    protected String type;

    @JsonProperty("replyId")
    protected String replyId;

    @JsonProperty("type")
    public abstract String getType();

    /**
     * Sets replyId and returns this, so a message can be built and marked in one chained
     * expression.
     */
    public WebSocketMessage expectResponseFromServer(String id) {
        this.replyId = id;
        return this;
    }

    @Override
    public String toString() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException exception) {
            ErrorLogger.log("WebSocketMessage", exception.getMessage(), exception);
        }
        // Reached only after a serialization failure has been logged; falls back to Object's
        // default text.
        return super.toString();
    }
}
