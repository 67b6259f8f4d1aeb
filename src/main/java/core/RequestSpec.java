package core;

import java.io.IOException;
import java.util.Map;

import common.ServiceLocator;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to a URL with its headers; the body's media type is the headers' Content-Type
 * (JSON without one). Requests go through the app's OkHttp client.
 */
public class RequestSpec {
    public final String url;
    public final Headers headers;
    public final MediaType mediaType;

    public RequestSpec(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = Headers.of(headers);
        String contentType = this.headers.get("Content-Type");
        this.mediaType = MediaType.parse(contentType != null ? contentType : "application/json; charset=utf-8");
    }

    /** POSTs [body]; the caller reads the response's code. */
    public Response post(byte[] body) throws IOException {
        Request request = new Request.Builder().url(url).headers(headers)
                .post(RequestBody.create(mediaType, body)).build();
        try (Response response = ServiceLocator.httpClient().newCall(request).execute()) {
            return response;
        }
    }
}
