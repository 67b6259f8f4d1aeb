/*
 * Sends an HTTPS GET request. execute appends the params map to the URL as a query string, adds
 * every entry of the public headers map, connects with 10-second timeouts and reads the whole body
 * as UTF-8 text. It returns the status code and body together in an HttpResponse. The stream and
 * connection are closed in a finally block, and headers must be added before execute is called.
 */
package o;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {
    /**
     * This map is public and mutable so callers can add headers before execute. The params map is
     * held by reference, so later changes to it show up in the next execute.
     */
    public final Map<String, String> headers;
    private final Map<String, String> params;
    private final String url;

    public HttpGetRequest(String str, Map<String, String> map) {
        this.url = str;
        this.params = map;
        this.headers = new HashMap();
    }

    public final HttpResponse execute() throws IOException {
        HttpsURLConnection httpsURLConnection = null;
        String obj;
        InputStream inputStream = null;
        String readStream = null;
        int responseCode;
        try {
            String str = this.url;
            Map<String, String> map = this.params;
            StringBuilder sb = new StringBuilder();
            // Keys and values are not URL-encoded, and a null value becomes an empty string, so
            // {a=1, b=null} gives "a=1&b=".
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(next.getKey());
                sb2.append("=");
                sb2.append(next.getValue() != null ? next.getValue() : "");
                sb.append(sb2.toString());
            }
            // obj holds the query built so far. Each pass copies it and appends "&" and the next
            // pair, and the loop ends once the iterator is exhausted.
            while (true) {
                obj = sb.toString();
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, String> next2 = it.next();
                sb = new StringBuilder();
                sb.append(obj);
                sb.append("&");
                sb.append(next2.getKey());
                sb.append("=");
                sb.append(next2.getValue() != null ? next2.getValue() : "");
            }
            if (!obj.isEmpty()) {
                if (str.contains("?")) {
                    if (!str.endsWith("&")) {
                        obj = "&" + obj;
                    }
                    str = str + obj;
                } else {
                    str = str + "?" + obj;
                }
            }
            // This check runs before any connection is opened, so if it throws, nothing is sent.
            RequestPrecondition.check();
            // The cast requires an https URL; any other scheme yields a connection that is not an
            // HttpsURLConnection, and the cast throws.
            httpsURLConnection = (HttpsURLConnection) new URL(str).openConnection();
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                httpsURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // getInputStream throws IOException for error statuses such as 404, so those responses
            // come back as an exception rather than as an HttpResponse.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                readStream = readStream(inputStream);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        return new HttpResponse(responseCode, readStream);
    }

    /**
     * Reads 8192-char chunks until read returns -1, so the whole body is held in memory. The
     * reader is not closed here because execute closes the underlying stream.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] cArr = new char[8192];
        StringBuilder sb = new StringBuilder();
        while (true) {
            int read = bufferedReader.read(cArr);
            if (read == -1) {
                return sb.toString();
            }
            sb.append(cArr, 0, read);
        }
    }
}
