package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Base64;

/**
 * The event's document database as the utility functions reach it (saveattach, httpreq):
 * documents with revisions and their attachments. The store's "docs" collection holds
 * "{db}/{id}" -> the document's JSON (with _id and _rev); "attachments" holds
 * "{db}/{id}/{name}" -> the attachment's bytes, Base64.
 *
 *   GET  /db/{db}/{id}                 the document; 404 when there is none
 *   PUT  /db/{db}/{id}                 stores the JSON body as the next revision; 409 when the body's
 *                                      _rev is not the stored one; answers {"ok", "id", "rev"}
 *   PUT  /db/{db}/{id}/{name}?rev=R    stores the body as an attachment; 409 when R is not the
 *                                      document's revision, 404 without the document
 *   POST /db/{db}                      stores the JSON body as a new document (its _id, or a new id)
 */
public final class DocumentEndpoints {
    public static final String DOCS = "docs";
    public static final String ATTACHMENTS = "attachments";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private DocumentEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("GET /db/*", request -> {
            String doc = server.collection(DOCS).get(key(request.path));
            return doc == null ? StubServer.Response.json(404, "{\"error\":\"not_found\"}") : StubServer.Response.json(200, doc);
        });
        server.handle("PUT /db/*", request -> {
            String[] parts = key(request.path).split("/");
            if (parts.length == 3) {
                String docKey = parts[0] + "/" + parts[1];
                String doc = server.collection(DOCS).get(docKey);
                if (doc == null) {
                    return StubServer.Response.json(404, "{\"error\":\"not_found\"}");
                }
                String rev = MAPPER.readTree(doc).path("_rev").asText();
                if (!rev.equals(request.query.get("rev"))) {
                    return StubServer.Response.json(409, "{\"error\":\"conflict\"}");
                }
                server.collection(ATTACHMENTS).put(key(request.path), Base64.getEncoder().encodeToString(request.body));
                return StubServer.Response.json(201, "{\"ok\":true,\"id\":\"" + parts[1] + "\"}");
            }
            if (parts.length != 2) {
                return StubServer.Response.json(400, "{\"error\":\"bad_path\"}");
            }
            return store(server, parts[0], parts[1], request);
        });
        server.handle("POST /db/*", request -> {
            String db = key(request.path);
            if (db.isEmpty() || db.contains("/")) {
                return StubServer.Response.json(400, "{\"error\":\"bad_path\"}");
            }
            String id = MAPPER.readTree(request.bodyText()).path("_id").asText("");
            return store(server, db, id.isEmpty() ? Long.toHexString(System.nanoTime()) : id, request);
        });
        return server;
    }

    private static StubServer.Response store(StubServer server, String db, String id, StubServer.Request request) throws IOException {
        ObjectNode body = (ObjectNode) MAPPER.readTree(request.bodyText());
        String docKey = db + "/" + id;
        String stored = server.collection(DOCS).get(docKey);
        String storedRev = stored == null ? "" : MAPPER.readTree(stored).path("_rev").asText();
        if (!storedRev.equals(body.path("_rev").asText(""))) {
            return StubServer.Response.json(409, "{\"error\":\"conflict\"}");
        }
        int generation = storedRev.isEmpty() ? 1 : Integer.parseInt(storedRev.substring(0, storedRev.indexOf('-'))) + 1;
        String rev = generation + "-" + Integer.toHexString(body.hashCode());
        body.put("_id", id);
        body.put("_rev", rev);
        server.collection(DOCS).put(docKey, MAPPER.writeValueAsString(body));
        return StubServer.Response.json(201, "{\"ok\":true,\"id\":\"" + id + "\",\"rev\":\"" + rev + "\"}");
    }

    private static String key(String path) {
        return path.substring("/db/".length());
    }
}
