package stubs;

/**
 * The event node's live streams. The store's "liveStreams"
 * collection holds "{eid}/{id}" -> the stream's JSON (title, url, state).
 *
 *   GET /api/v1/eid/{eid}/live-stream/{id}   the stream; 404 when there is none
 */
public final class LiveStreamEndpoints {
    public static final String STREAMS = "liveStreams";
    private static final String PREFIX = "/api/v1/eid/";

    private LiveStreamEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("GET " + PREFIX + "*", request -> {
            String[] parts = request.path.substring(PREFIX.length()).split("/");
            String stream = parts.length == 3 && parts[1].equals("live-stream")
                    ? server.collection(STREAMS).get(parts[0] + "/" + parts[2]) : null;
            return stream == null ? StubServer.Response.json(404, "{\"error\":\"not_found\"}") : StubServer.Response.json(200, stream);
        });
        return server;
    }
}
