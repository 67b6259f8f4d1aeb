package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * The event server's e-mail/password accounts (part A): the collection "accounts" maps an e-mail
 * to the account's password.
 *
 *   POST /account/signin {"email","password","branding","scheme"}  200 {"token"} with a new
 *        invitation token (kept in "invitation_tokens": token -> e-mail) when the password is the
 *        account's; 401 {"error"} otherwise
 */
final class AccountEndpoints {
    static final String ACCOUNTS = "accounts";
    static final String TOKENS = "invitation_tokens";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private AccountEndpoints() {
    }

    static void register(StubServer server) {
        server.handle("POST /account/signin", request -> {
            Map<String, Object> params = params(request);
            String email = String.valueOf(params.get("email"));
            String password = server.collection(ACCOUNTS).get(email);
            if (password == null || !password.equals(params.get("password"))) {
                return StubServer.Response.json(401, "{\"error\":\"wrong_credentials\"}");
            }
            String token = UUID.randomUUID().toString();
            server.collection(TOKENS).put(token, email);
            return StubServer.Response.json(200, MAPPER.writeValueAsString(Map.of("token", token)));
        });
    }

    private static Map<String, Object> params(StubServer.Request request) throws IOException {
        String body = request.bodyText();
        return body.isEmpty() ? Map.of() : MAPPER.readValue(body, new TypeReference<Map<String, Object>>() { });
    }
}
