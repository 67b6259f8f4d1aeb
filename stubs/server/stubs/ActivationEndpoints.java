package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * The event server's activation (login) configuration: for each language the pages a user can
 * activate with, the landing page's footers and the translations of the activation screens.
 * Stored as JSON text in the collection "login_conf", keyed by language.
 *
 *   GET /login_conf/{language}  the configuration in that language, or else in the server's
 *                               default language ("en"); 404 when neither is stored
 *   PUT /login_conf/{language}  stores the configuration of that language (the server's admin side)
 *   POST /activation/email {"email","language","branding","scheme","page"}  200 {"token",
 *        "create_account","form"}: a new temporary PIN token for the e-mail (kept in
 *        "email_activations": token -> e-mail; the mail with the PIN is what the real server sends:
 *        the PIN, six random digits, is kept in "email_pins": token -> PIN), create_account when the
 *        e-mail has no account yet, and no extra form; 400 {"error_code":2002} when the e-mail is blank
 *   POST /tokens/invitations/validate {"code","token","page","form"}  200 {"token"}: the PIN mailed
 *        for that temporary token is right; a new invitation token for its e-mail (kept in
 *        "invitation_tokens": token -> e-mail), and the PIN is used up; 400 {"error_code":1159} when
 *        the temporary token is unknown or used, 400 {"error_code":1161} when the PIN is wrong
 */
final class ActivationEndpoints {
    static final String COLLECTION = "login_conf";
    static final String DEFAULT_LANGUAGE = "en";
    static final String EMAIL_ACTIVATIONS = "email_activations";
    static final String EMAIL_PINS = "email_pins";
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private ActivationEndpoints() {
    }

    static void register(StubServer server) {
        server.handle("GET /login_conf/*", request -> {
            String language = request.path.substring("/login_conf/".length());
            String config = server.collection(COLLECTION).get(language);
            if (config == null) {
                config = server.collection(COLLECTION).get(DEFAULT_LANGUAGE);
            }
            return config == null
                    ? StubServer.Response.json(404, "{\"error\":\"no_login_conf\"}")
                    : StubServer.Response.json(200, config);
        });
        server.handle("PUT /login_conf/*", request -> {
            String language = request.path.substring("/login_conf/".length());
            String body = new String(request.body, StandardCharsets.UTF_8).trim();
            if (language.isEmpty() || !body.startsWith("{")) {
                return StubServer.Response.json(400, "{\"error\":\"bad_login_conf\"}");
            }
            server.collection(COLLECTION).put(language, body);
            return StubServer.Response.json(200, "{\"ok\":true}");
        });
        server.handle("POST /activation/email", request -> {
            String body = request.bodyText();
            Map<String, Object> params = body.isEmpty() ? Map.of() : MAPPER.readValue(body, new TypeReference<Map<String, Object>>() { });
            Object email = params.get("email");
            if (email == null || String.valueOf(email).isBlank()) {
                return StubServer.Response.json(400, "{\"error_code\":2002}");
            }
            String token = UUID.randomUUID().toString();
            server.collection(EMAIL_ACTIVATIONS).put(token, String.valueOf(email));
            server.collection(EMAIL_PINS).put(token, String.format("%06d", RANDOM.nextInt(1_000_000)));
            boolean createAccount = !server.collection(AccountEndpoints.ACCOUNTS).containsKey(String.valueOf(email));
            return StubServer.Response.json(200, MAPPER.writeValueAsString(
                    Map.of("token", token, "create_account", createAccount, "form", Map.of())));
        });
        server.handle("POST /tokens/invitations/validate", request -> {
            String body = request.bodyText();
            Map<String, Object> params = body.isEmpty() ? Map.of() : MAPPER.readValue(body, new TypeReference<Map<String, Object>>() { });
            String temporaryToken = String.valueOf(params.get("token"));
            String pin = server.collection(EMAIL_PINS).get(temporaryToken);
            if (pin == null) {
                return StubServer.Response.json(400, "{\"error_code\":1159,\"error_text\":\"expired_pin_code\"}");
            }
            if (!pin.equals(String.valueOf(params.get("code")))) {
                return StubServer.Response.json(400, "{\"error_code\":1161,\"error_text\":\"invalid_pin_code\"}");
            }
            server.collection(EMAIL_PINS).remove(temporaryToken);
            String invitationToken = UUID.randomUUID().toString();
            server.collection(AccountEndpoints.TOKENS).put(invitationToken, server.collection(EMAIL_ACTIVATIONS).get(temporaryToken));
            return StubServer.Response.json(200, MAPPER.writeValueAsString(Map.of("token", invitationToken)));
        });
    }
}
