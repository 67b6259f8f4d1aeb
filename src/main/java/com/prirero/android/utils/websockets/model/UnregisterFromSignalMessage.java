package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Tells the signal server that this socket no longer listens to one signal type.
 */
public class UnregisterFromSignalMessage extends WebSocketMessage {

    @JsonProperty("signalType")
    private final String signalType;

    public UnregisterFromSignalMessage(String signalType) {
        this.signalType = signalType;
    }

    public String getSignalType() {
        return signalType;
    }

    @Override
    public String getType() {
        return "unregisterFromSignal";
    }
}
