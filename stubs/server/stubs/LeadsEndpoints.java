package stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The leads app scripts of the event server: leads live in the store's "leads"
 * collection (id -> lead JSON, with "scanned_by" "me" or "others"). list-leads pages one kind by
 * cursor (the next lead's id) and gives the total; search-leads matches the representation;
 * delete-leads removes the given leads of mine; capture-lead stores a captured value (its "value" and
 * "type") as a new lead of mine.
 */
public final class LeadsEndpoints {

    public static final int PAGE_SIZE = 20;
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private LeadsEndpoints() {
    }

    public static StubServer register(StubServer server) {
        server.handle("POST /app-scripts/leads/list-leads", request -> {
            Map<String, Object> params = params(request);
            String scannedBy = String.valueOf(params.get("scanned_by"));
            String cursor = (String) params.get("cursor");
            List<Map<String, Object>> kind = new ArrayList<>();
            for (Map<String, Object> lead : sorted(server).values()) {
                if (scannedBy.equals(lead.get("scanned_by"))) {
                    kind.add(lead);
                }
            }
            int start = 0;
            if (cursor != null) {
                while (start < kind.size() && !cursor.equals(kind.get(start).get("_id"))) {
                    start++;
                }
            }
            int end = Math.min(kind.size(), start + PAGE_SIZE);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("leads", kind.subList(start, end));
            answer.put("total", kind.size());
            if (end < kind.size()) {
                answer.put("cursor", kind.get(end).get("_id"));
            }
            return StubServer.Response.json(200, MAPPER.writeValueAsString(answer));
        });
        server.handle("POST /app-scripts/leads/search-leads", request -> {
            String term = String.valueOf(params(request).get("search")).toLowerCase(Locale.ROOT);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> lead : sorted(server).values()) {
                if (String.valueOf(lead.get("_representation")).toLowerCase(Locale.ROOT).contains(term)) {
                    found.add(lead);
                }
            }
            return StubServer.Response.json(200, MAPPER.writeValueAsString(Map.of("leads", found)));
        });
        server.handle("POST /app-scripts/leads/delete-leads", request -> {
            Object ids = params(request).get("ids");
            Map<String, String> leads = server.collection("leads");
            int deleted = 0;
            if (ids instanceof List) {
                for (Object id : (List<?>) ids) {
                    String json = leads.get(String.valueOf(id));
                    // Only the leads I scanned can be deleted.
                    if (json != null && "me".equals(MAPPER.readValue(json, new TypeReference<Map<String, Object>>() { }).get("scanned_by"))) {
                        leads.remove(String.valueOf(id));
                        deleted++;
                    }
                }
            }
            return StubServer.Response.json(200, MAPPER.writeValueAsString(Map.of("deleted", deleted)));
        });
        server.handle("POST /app-scripts/leads/capture-lead", request -> {
            Map<String, Object> params = params(request);
            Map<String, String> leads = server.collection("leads");
            String id = String.format(Locale.ROOT, "c%04d", leads.size() + 1);
            Map<String, Object> lead = new LinkedHashMap<>();
            lead.put("_id", id);
            lead.put("_representation", params.get("value"));
            lead.put("capture_type", params.get("type"));
            lead.put("scanned_by", "me");
            leads.put(id, MAPPER.writeValueAsString(lead));
            return StubServer.Response.json(200, MAPPER.writeValueAsString(lead));
        });
        return server;
    }

    private static Map<String, Object> params(StubServer.Request request) throws IOException {
        String body = request.bodyText();
        return body.isEmpty() ? new LinkedHashMap<>() : MAPPER.readValue(body, new TypeReference<Map<String, Object>>() { });
    }

    private static TreeMap<String, Map<String, Object>> sorted(StubServer server) throws IOException {
        TreeMap<String, Map<String, Object>> leads = new TreeMap<>();
        for (Map.Entry<String, String> entry : server.collection("leads").entrySet()) {
            leads.put(entry.getKey(), MAPPER.readValue(entry.getValue(), new TypeReference<Map<String, Object>>() { }));
        }
        return leads;
    }
}
