package stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * The legal requirements of a brand and of its events, and the brand's legal documents.
 * The store's "legal_requirements" collection holds, by "{brand}" or "{brand}/{shortCode}", the
 * JSON array of requirements ([{"id", "text", "link_label", "link"}]). "legal_documents" holds,
 * by "{brand}/{name}", a document's HTML per language ({"en": "<p>...</p>", ...}); "legal_pdfs"
 * holds, by "{brand}/{language}", the PDF of the brand's documents in that language, Base64.
 *
 *   GET /legal/requirements/{brand}[/{shortCode}]  {"legal_requirements": [...]}; 404 when none is stored
 *   GET /legal/documents/{brand}/cache-all         {"list_of_links": {documentUrl: {language: html}},
 *                                                  "list_of_pdf": {language: pdfUrl}} with an ETag
 *                                                  (the app's mapper reads its fields in snake_case);
 *                                                  304 when If-None-Match is that ETag, 404 when the
 *                                                  brand has no document
 *   GET /legal/documents/{brand}/{name}            the document's HTML in the Accept-Language's
 *                                                  language (else "en", else the first one)
 *   GET /legal/documents/{brand}/pdf/{language}.pdf  the PDF, with an ETag; 404 when there is none
 */
public final class LegalRequirementsEndpoints {
    public static final String COLLECTION = "legal_requirements";
    public static final String DOCUMENTS = "legal_documents";
    public static final String PDFS = "legal_pdfs";
    private static final String DOCUMENTS_PATH = "/legal/documents/";
    private static final ObjectMapper MAPPER = new ObjectMapper();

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
        server.handle("GET " + DOCUMENTS_PATH + "*", request -> {
            String key = request.path.substring(DOCUMENTS_PATH.length());
            String brand = key.substring(0, Math.max(key.indexOf('/'), 0));
            String rest = key.substring(brand.length() + 1);
            if (rest.equals("cache-all")) {
                return cacheAll(server, brand, request.headers.getOrDefault("if-none-match", ""));
            }
            if (rest.startsWith("pdf/") && rest.endsWith(".pdf")) {
                String pdf = server.collection(PDFS).get(brand + "/" + rest.substring(4, rest.length() - 4));
                if (pdf == null) {
                    return StubServer.Response.json(404, "{\"error\":\"not_found\"}");
                }
                StubServer.Response response = new StubServer.Response(200, "application/pdf", Base64.getDecoder().decode(pdf));
                response.headers.put("ETag", "\"" + Integer.toHexString(pdf.hashCode()) + "\"");
                return response;
            }
            String document = server.collection(DOCUMENTS).get(key);
            if (document == null) {
                return StubServer.Response.json(404, "{\"error\":\"not_found\"}");
            }
            ObjectNode translations = (ObjectNode) MAPPER.readTree(document);
            String language = request.headers.getOrDefault("accept-language", "").split("[-_,;]")[0];
            String html = translations.has(language) ? translations.get(language).asText()
                    : translations.path("en").asText(translations.elements().hasNext() ? translations.elements().next().asText() : "");
            return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        return server;
    }

    /** The brand's documents (by their URL on this server) and PDFs, tagged with a hash of the answer. */
    private static StubServer.Response cacheAll(StubServer server, String brand, String ifNoneMatch) throws java.io.IOException {
        ObjectNode body = MAPPER.createObjectNode();
        ObjectNode links = body.putObject("list_of_links");
        for (Map.Entry<String, String> document : new TreeMap<>(server.collection(DOCUMENTS)).entrySet()) {
            if (document.getKey().startsWith(brand + "/")) {
                links.set(server.url() + DOCUMENTS_PATH + document.getKey(), MAPPER.readTree(document.getValue()));
            }
        }
        if (links.isEmpty()) {
            return StubServer.Response.json(404, "{\"error\":\"no_legal_documents\"}");
        }
        ObjectNode pdfs = body.putObject("list_of_pdf");
        StringBuilder pdfContents = new StringBuilder();
        for (Map.Entry<String, String> pdf : new TreeMap<>(server.collection(PDFS)).entrySet()) {
            if (pdf.getKey().startsWith(brand + "/")) {
                String language = pdf.getKey().substring(brand.length() + 1);
                pdfs.put(language, server.url() + DOCUMENTS_PATH + brand + "/pdf/" + language + ".pdf");
                pdfContents.append(pdf.getValue());
            }
        }
        String json = MAPPER.writeValueAsString(body);
        String etag = "\"" + Integer.toHexString((json + pdfContents).hashCode()) + "\"";
        StubServer.Response response = etag.equals(ifNoneMatch)
                ? new StubServer.Response(304, "application/json; charset=utf-8", new byte[0])
                : StubServer.Response.json(200, json);
        response.headers.put("ETag", etag);
        return response;
    }
}
