package stubs;

/**
 * The legal requirements of a brand, or of one event of it (part A). The store's "legal"
 * collection holds, by "{brand}" or "{brand}/{shortCode}", the answer
 * ({"legalRequirements": [{"id", "text", "linkLabel", "link"}, ...]}).
 *
 *   GET /legal/requirements/{brand}[/{shortCode}]  those requirements; 404 when none are stored
 */
public final class LegalEndpoints {
    public static final String COLLECTION = "legal";

    private LegalEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("GET /legal/requirements/*", request -> {
            String key = request.path.substring("/legal/requirements/".length());
            String stored = server.collection(COLLECTION).get(key);
            return stored == null
                    ? StubServer.Response.json(404, "{\"error\":\"no_requirements\"}")
                    : StubServer.Response.json(200, stored);
        });
        return server;
    }
}
