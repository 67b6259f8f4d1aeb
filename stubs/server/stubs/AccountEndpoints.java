package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * The event server's e-mail/password accounts: the collection "accounts" maps an e-mail
 * to the account's password.
 *
 *   POST /account/signin {"email","password","branding","scheme"}  200 {"token"} with a new
 *        invitation token (kept in "invitation_tokens": token -> e-mail) when the password is the
 *        account's; 401 {"error"} otherwise
 *   POST /account/signup {"email","password","branding","scheme"}  200 {"ok":true} and the account
 *        is stored when the e-mail has none yet; 200 {"ok":false} when it has one
 *   POST /account/password/check {"password"}  200 {"score"}: how many kinds of character (lower
 *        case, upper case, digit, other) the password has, 0 to 4
 *   POST /account/password/reset {"email","branding","scheme"}  200 {} and a new reset token for
 *        the account (kept in "password_resets": token -> e-mail; the mail with the link is what the
 *        real server sends); 404 {"error"} when the e-mail has no account
 *   POST /account/password/change {"token","newPassword"}  200 {"ok":true} and the account of that
 *        reset token gets the new password (the token is used up); 200 {"ok":false} for a token
 *        that is unknown or used
 */
final class AccountEndpoints {
    static final String ACCOUNTS = "accounts";
    static final String TOKENS = "invitation_tokens";
    static final String PASSWORD_RESETS = "password_resets";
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
        server.handle("POST /account/signup", request -> {
            Map<String, Object> params = params(request);
            String email = String.valueOf(params.get("email"));
            boolean created = server.collection(ACCOUNTS).putIfAbsent(email, String.valueOf(params.get("password"))) == null;
            return StubServer.Response.json(200, "{\"ok\":" + created + "}");
        });
        server.handle("POST /account/password/check", request -> {
            String password = String.valueOf(params(request).get("password"));
            int score = (password.matches(".*[a-z].*") ? 1 : 0) + (password.matches(".*[A-Z].*") ? 1 : 0)
                    + (password.matches(".*[0-9].*") ? 1 : 0) + (password.matches(".*[^a-zA-Z0-9].*") ? 1 : 0);
            return StubServer.Response.json(200, "{\"score\":" + score + "}");
        });
        server.handle("POST /account/password/reset", request -> {
            String email = String.valueOf(params(request).get("email"));
            if (!server.collection(ACCOUNTS).containsKey(email)) {
                return StubServer.Response.json(404, "{\"error\":\"unknown_email\"}");
            }
            server.collection(PASSWORD_RESETS).put(UUID.randomUUID().toString(), email);
            return StubServer.Response.json(200, "{}");
        });
        server.handle("POST /account/password/change", request -> {
            Map<String, Object> params = params(request);
            String email = server.collection(PASSWORD_RESETS).remove(String.valueOf(params.get("token")));
            if (email == null) {
                return StubServer.Response.json(200, "{\"ok\":false}");
            }
            server.collection(ACCOUNTS).put(email, String.valueOf(params.get("newPassword")));
            return StubServer.Response.json(200, "{\"ok\":true}");
        });
    }

    private static Map<String, Object> params(StubServer.Request request) throws IOException {
        String body = request.bodyText();
        return body.isEmpty() ? Map.of() : MAPPER.readValue(body, new TypeReference<Map<String, Object>>() { });
    }
}
