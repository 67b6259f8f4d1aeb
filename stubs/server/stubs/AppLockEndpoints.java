package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * The app lock's reset mail: the app posts one sealed token per account (the reset code and the
 * account's e-mail, RSA-encrypted for the mail service) with its branding and URL scheme; the
 * server would mail the link. Kept in the collection "app_lock_reset", keyed by token.
 *
 *   POST /app-lock/{branding}/reset  {"token", "branding", "scheme"}; 400 without a token
 */
public final class AppLockEndpoints {
    public static final String COLLECTION = "app_lock_reset";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private AppLockEndpoints() {
    }

    public static void register(StubServer server) {
        server.handle("POST /app-lock/*", request -> {
            Map<String, Object> body = MAPPER.readValue(request.body, new TypeReference<Map<String, Object>>() { });
            Object token = body.get("token");
            if (!(token instanceof String) || ((String) token).isEmpty() || !request.path.endsWith("/reset")) {
                return StubServer.Response.json(400, "{\"error\":\"no_token\"}");
            }
            server.collection(COLLECTION).put((String) token, MAPPER.writeValueAsString(body));
            return StubServer.Response.json(200, "{}");
        });
    }
}
