package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * The public (guest) login: a guest's details, as the "public_login" page of the stored
 * activation configuration asks for them, sign the guest up for a sign-in mail.
 *
 *   POST /public/login  body: the page's form values; header "language" picks the configuration
 *        (else the default language's). 400 {"error_code":2001,"field"} when a field the page marks
 *        required is blank, 400 {"error_code":2002} when the e-mail is blank; else 200 {"url":""}: the
 *        guest's values are kept in "public_logins" (e-mail -> values) and a new invitation token for
 *        the e-mail (kept in "invitation_tokens": token -> e-mail) is what the sign-in mail carries
 *        (the real server sends it). Sent again (the confirmation page's resend), it mails a new token.
 */
public final class PublicLoginEndpoints {
    public static final String PATH = "/public/login";
    public static final String GUESTS = "public_logins";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private PublicLoginEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("POST " + PATH, request -> {
            String body = request.bodyText().trim();
            Map<String, String> values = body.isEmpty() ? Map.of()
                    : MAPPER.readValue(body, new TypeReference<Map<String, String>>() { });
            String config = server.collection(ActivationEndpoints.COLLECTION)
                    .getOrDefault(request.headers.getOrDefault("language", ""),
                            server.collection(ActivationEndpoints.COLLECTION).get(ActivationEndpoints.DEFAULT_LANGUAGE));
            for (JsonNode page : config == null ? MAPPER.createArrayNode() : MAPPER.readTree(config).path("pages")) {
                if (!"public_login".equals(page.path("type").asText())) {
                    continue;
                }
                for (Iterator<Map.Entry<String, JsonNode>> fields = page.path("form").fields(); fields.hasNext(); ) {
                    Map.Entry<String, JsonNode> field = fields.next();
                    if (!field.getValue().path("optional").asBoolean() && values.getOrDefault(field.getKey(), "").isBlank()) {
                        return StubServer.Response.json(400, MAPPER.writeValueAsString(
                                Map.of("error_code", 2001, "field", field.getKey())));
                    }
                }
            }
            String email = values.getOrDefault("email", "");
            if (email.isBlank()) {
                return StubServer.Response.json(400, "{\"error_code\":2002}");
            }
            server.collection(GUESTS).put(email, MAPPER.writeValueAsString(values));
            server.collection(AccountEndpoints.TOKENS).put(UUID.randomUUID().toString(), email);
            return StubServer.Response.json(200, "{\"url\":\"\"}");
        });
        return server;
    }
}
