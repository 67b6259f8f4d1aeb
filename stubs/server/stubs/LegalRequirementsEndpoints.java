package stubs;

/**
 * The legal requirements of a brand and of its events (part A): the store's "legal_requirements"
 * collection holds, by "{brand}" or "{brand}/{shortCode}", the JSON array of requirements
 * ([{"id", "text", "link_label", "link"}]).
 *
 *   GET /legal/requirements/{brand}[/{shortCode}]  {"legal_requirements": [...]}; 404 when none is stored
 */
public final class LegalRequirementsEndpoints {
    public static final String COLLECTION = "legal_requirements";

    private LegalRequirementsEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("GET /legal/requirements/*", request -> {
            String key = request.path.substring("/legal/requirements/".length());
            String requirements = server.collection(COLLECTION).get(key);
            return requirements == null
                    ? StubServer.Response.json(404, "{\"error\":\"no_legal_requirements\"}")
                    : StubServer.Response.json(200, "{\"legal_requirements\":" + requirements + "}");
        });
        return server;
    }
}
