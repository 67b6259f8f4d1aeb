package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Sends a signal (a map with at least a "type") to every socket registered to its type.
 */
public class SendSignalMessage extends WebSocketMessage {

    @JsonProperty("signal")
    private final Map<String, Object> signal;

    public SendSignalMessage(Map<String, Object> signal) {
        this.signal = signal;
    }

    public Map<String, Object> getSignal() {
        return signal;
    }

    @Override
    public String getType() {
        return "sendSignal";
    }
}
