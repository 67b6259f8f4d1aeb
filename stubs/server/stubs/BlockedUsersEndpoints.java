package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * The users the app's user blocked: the store's "blocked_users" collection, pid -> the
 * blocking user's appEidPid.
 *
 *   POST   /blocked_users        {"params": {"appEidPid", "pid"}} blocks pid; 400 without both
 *   DELETE /blocked_users/{pid}  unblocks pid; 404 when it is not blocked
 */
public final class BlockedUsersEndpoints {
    public static final String COLLECTION = "blocked_users";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private BlockedUsersEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("POST /blocked_users", request -> {
            JsonNode params = params(request);
            String appEidPid = params.path("appEidPid").asText("");
            String pid = params.path("pid").asText("");
            if (appEidPid.isEmpty() || pid.isEmpty()) {
                return StubServer.Response.json(400, "{\"error\":\"bad_block\"}");
            }
            server.collection(COLLECTION).put(pid, appEidPid);
            return StubServer.Response.json(200, "{\"ok\":true}");
        });
        server.handle("DELETE /blocked_users/*", request -> {
            String pid = request.path.substring("/blocked_users/".length());
            return server.collection(COLLECTION).remove(pid) == null
                    ? StubServer.Response.json(404, "{\"error\":\"not_blocked\"}")
                    : StubServer.Response.json(200, "{\"ok\":true}");
        });
        return server;
    }

    private static JsonNode params(StubServer.Request request) throws IOException {
        String body = request.bodyText().trim();
        return body.isEmpty() ? MAPPER.createObjectNode() : MAPPER.readTree(body).path("params");
    }
}
