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
 *        "email_activations": token -> e-mail; the mail with the PIN is what the real server sends),
 *        create_account when the e-mail has no account yet, and no extra form; 400 {"error_code":2002}
 *        when the e-mail is blank
 */
final class ActivationEndpoints {
    static final String COLLECTION = "login_conf";
    static final String DEFAULT_LANGUAGE = "en";
    static final String EMAIL_ACTIVATIONS = "email_activations";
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
            boolean createAccount = !server.collection(AccountEndpoints.ACCOUNTS).containsKey(String.valueOf(email));
            return StubServer.Response.json(200, MAPPER.writeValueAsString(
                    Map.of("token", token, "create_account", createAccount, "form", Map.of())));
        });
    }
}
