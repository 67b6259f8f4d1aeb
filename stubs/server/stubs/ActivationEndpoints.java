package stubs;

import java.nio.charset.StandardCharsets;

/**
 * The event server's activation (login) configuration: for each language the pages a user can
 * activate with, the landing page's footers and the translations of the activation screens.
 * Stored as JSON text in the collection "login_conf", keyed by language.
 *
 *   GET /login_conf/{language}  the configuration in that language, or else in the server's
 *                               default language ("en"); 404 when neither is stored
 *   PUT /login_conf/{language}  stores the configuration of that language (the server's admin side)
 */
final class ActivationEndpoints {
    static final String COLLECTION = "login_conf";
    static final String DEFAULT_LANGUAGE = "en";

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
    }
}
