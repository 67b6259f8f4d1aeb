package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * The invitations of an e-mail account: the store's "invitations" collection holds, by
 * e-mail, the account's answer ({"account": ..., "invitations": [{"eid", "pid", "actcode", ...}]}).
 *
 *   POST /invitations  body {"params": {"email": ...}, ...}: that account's invitations, or none
 *   POST /tpl/invitations  body {"params": {"tplAccountId": ..., "tplParameters": ...}, ...}: the
 *        invitations of that third-party account (TplLoginEndpoints' "tpl_accounts"), as
 *        {"account", "invitations"}; 401 when the account is unknown there
 */
public final class InvitationEndpoints {
    public static final String COLLECTION = "invitations";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private InvitationEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("POST /invitations", request -> {
            Map<String, Object> body = MAPPER.readValue(request.bodyText(), new TypeReference<Map<String, Object>>() { });
            Object params = body.get("params");
            Object email = params instanceof Map ? ((Map<?, ?>) params).get("email") : null;
            if (!(email instanceof String) || ((String) email).isEmpty()) {
                return StubServer.Response.json(400, "{\"error\":\"no_email\"}");
            }
            String stored = server.collection(COLLECTION).get(email);
            return StubServer.Response.json(200, stored != null ? stored
                    : MAPPER.writeValueAsString(Map.of("account", email, "invitations", java.util.List.of())));
        });
        server.handle("POST /tpl/invitations", request -> {
            Map<String, Object> body = MAPPER.readValue(request.bodyText(), new TypeReference<Map<String, Object>>() { });
            Object params = body.get("params");
            Object accountId = params instanceof Map ? ((Map<?, ?>) params).get("tplAccountId") : null;
            String stored = accountId instanceof String ? server.collection(TplLoginEndpoints.COLLECTION).get(accountId) : null;
            if (stored == null) {
                return StubServer.Response.json(401, "{\"error\":\"unauthorized\"}");
            }
            Object invitations = MAPPER.readValue(stored, new TypeReference<Map<String, Object>>() { }).get("invitations");
            Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("account", accountId);
            answer.put("invitations", invitations != null ? invitations : java.util.List.of());
            return StubServer.Response.json(200, MAPPER.writeValueAsString(answer));
        });
        return server;
    }
}
