package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

/**
 * Chat conversations: the store's "conversations" collection, conversation id -> its
 * messages as a JSON array, oldest first.
 *
 *   POST /app-scripts/chat/send-message  {"message": {"_id", "body", "conversation_id", ...}} adds
 *                                        the message to its conversation; 400 without an id, a body
 *                                        or a conversation id
 */
public final class ChatEndpoints {
    public static final String COLLECTION = "conversations";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private ChatEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("POST /app-scripts/chat/send-message", request -> {
            JsonNode message = MAPPER.readTree(body(request)).path("message");
            String conversationId = message.path("conversation_id").asText("");
            if (conversationId.isEmpty() || message.path("_id").asText("").isEmpty()
                    || message.path("body").asText("").isEmpty()) {
                return StubServer.Response.json(400, "{\"error\":\"bad_message\"}");
            }
            synchronized (server) {
                ArrayNode messages = messages(server, conversationId);
                messages.add(message);
                server.collection(COLLECTION).put(conversationId, MAPPER.writeValueAsString(messages));
            }
            return StubServer.Response.json(200, "{\"ok\":true,\"_id\":\"" + message.path("_id").asText() + "\"}");
        });
        return server;
    }

    private static ArrayNode messages(StubServer server, String conversationId) throws java.io.IOException {
        String stored = server.collection(COLLECTION).get(conversationId);
        return stored == null ? MAPPER.createArrayNode() : (ArrayNode) MAPPER.readTree(stored);
    }

    private static String body(StubServer.Request request) {
        String body = request.bodyText().trim();
        return body.isEmpty() ? "{}" : body;
    }
}
