package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Asks the signal server to send this socket every signal of one type.
 */
public class RegisterToSignalMessage extends WebSocketMessage {

    @JsonProperty("signalType")
    private final String signalType;

    public RegisterToSignalMessage(String signalType) {
        this.signalType = signalType;
    }

    public String getSignalType() {
        return signalType;
    }

    @Override
    public String getType() {
        return "registerToSignal";
    }
}
