package com.prirero.android.api;

import java.util.HashMap;
import java.util.Map;

/** The target of an httpreq call: its URL and its request headers (names and values as strings). */
public class UrlLoader {
    public final String url;
    public final Map<String, String> headers = new HashMap<>();

    public UrlLoader(String url, Map<?, ?> headers) {
        this.url = url;
        if (headers != null) {
            for (Map.Entry<?, ?> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.headers.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }
        }
    }
}
