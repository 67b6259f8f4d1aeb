package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * A third-party login: the store's "tpl_accounts" collection holds, by account name,
 * what the account signs in with and its invitations ({"credentials": {...}, "invitations": [...]}).
 *
 *   POST /tpl/login  body: the login form's values; the account whose credentials are exactly
 *                    those values, as {"account_name", "invitations"}; 401 when no account has them
 */
public final class TplLoginEndpoints {
    public static final String COLLECTION = "tpl_accounts";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private TplLoginEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("POST /tpl/login", request -> {
            String body = request.bodyText().trim();
            Map<String, String> values = body.isEmpty() ? Map.of()
                    : MAPPER.readValue(body, new TypeReference<Map<String, String>>() { });
            for (Map.Entry<String, String> account : server.collection(COLLECTION).entrySet()) {
                JsonNode stored = MAPPER.readTree(account.getValue());
                Map<String, String> credentials = MAPPER.convertValue(stored.path("credentials"),
                        new TypeReference<Map<String, String>>() { });
                if (values.equals(credentials)) {
                    ObjectNode answer = MAPPER.createObjectNode();
                    answer.put("account_name", account.getKey());
                    answer.set("invitations", stored.path("invitations"));
                    return StubServer.Response.json(200, MAPPER.writeValueAsString(answer));
                }
            }
            return StubServer.Response.json(401, "{\"error\":\"unauthorized\"}");
        });
        return server;
    }
}
