package com.prirero.android.parth;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage;
import com.prirero.android.utils.websockets.model.SendSignalMessage;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * H7: messages to the signal socket are written by the shared mapper with their type, their own
 * keys (not renamed to snake_case) and the reply id the server answers to.
 */
public class WebSocketMessageTest {

    @Test
    public void registerMessageCarriesTypeSignalTypeAndReplyId() throws Exception {
        String text = new RegisterToSignalMessage("notifications/showInAppNotification/p1")
                .expectResponseFromServer("r1").toString();
        JsonNode json = ObjectMapperFactory.getObjectMapper().readTree(text);
        assertEquals("registerToSignal", json.get("type").asText());
        assertEquals("notifications/showInAppNotification/p1", json.get("signalType").asText());
        assertEquals("r1", json.get("replyId").asText());
    }

    @Test
    public void sendSignalMessageCarriesTheSignal() throws Exception {
        Map<String, Object> signal = new LinkedHashMap<>();
        signal.put("type", "chat/typing");
        signal.put("listenerId", "l1");
        JsonNode json = ObjectMapperFactory.getObjectMapper().readTree(new SendSignalMessage(signal).toString());
        assertEquals("sendSignal", json.get("type").asText());
        assertEquals("chat/typing", json.get("signal").get("type").asText());
        assertEquals("l1", json.get("signal").get("listenerId").asText());
    }
}
