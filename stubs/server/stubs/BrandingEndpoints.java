package stubs;

/**
 * The event server's brandings, named by the code a user enters on the branding-code page.
 * Stored as JSON text in the collection "branding", keyed by code.
 *
 *   GET /branding/{code}  the branding of that code; 404 when no branding has that code
 */
final class BrandingEndpoints {
    static final String COLLECTION = "branding";

    private BrandingEndpoints() {
    }

    static void register(StubServer server) {
        server.handle("GET /branding/*", request -> {
            String code = request.path.substring("/branding/".length());
            String branding = server.collection(COLLECTION).get(code);
            return branding == null
                    ? StubServer.Response.json(404, "{\"error\":\"no_branding\"}")
                    : StubServer.Response.json(200, branding);
        });
    }
}
