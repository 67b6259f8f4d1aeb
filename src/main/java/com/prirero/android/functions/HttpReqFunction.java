/*
 * Sends an HTTP PUT or POST built from the "url", "headers", "method" and "body" parameters, on a
 * background VoidAsyncTask. PUT uploads either a file, when the body starts with '@', or the
 * body's bytes; POST sends the body as UTF-8, or an empty array when the body is null. Any other
 * method is logged and throws. A status outside 200–399 throws an IOException, and every error
 * ends in onError, which only logs it.
 */
package com.prirero.android.functions;

import common.ServiceLocator;



import androidx.fragment.app.Fragment;

import com.prirero.android.api.UrlLoader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import o.VoidAsyncTask;
import shared.Logger;
import core.RequestSpec;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

class HttpReqFunction extends PrireRoFunction {
    protected static final String TAG = HttpReqFunction.class.getSimpleName();

    @Override
    public void execute(final Fragment fragment) {
        Map<String, Object> params = getParameters();
        params.get("on");
        final String body = (String) params.get("body");
        Map headers = (Map) params.get("headers");
        // UrlLoader is built on the calling thread, and its url and headers feed a RequestSpec in
        // the background.
        final UrlLoader urlLoader = new UrlLoader((String) params.get("url"), headers);
        final String method = (String) params.get("method");

        new VoidAsyncTask() {
            @Override
            public void doInBackground() throws Exception {
                int responseCode;
                // The method match ignores case, so "put" and "Put" both take this branch.
                if("PUT".equalsIgnoreCase(method)) {
                    if(body.charAt(0) == '@') {
                        // a body starting with '@' names a file whose contents are uploaded
                        File file = new File(body.substring(1));
                        RequestSpec spec = new RequestSpec(urlLoader.url, urlLoader.headers);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("database/couchdb"), file);
                        Request request = new Request.Builder().url(spec.url).put(requestBody)
                                .headers(spec.headers).build();
                        responseCode = ServiceLocator.httpClient().newCall(request).execute().code();
                    } else {
                        // getBytes() with no charset uses the platform default, whereas the POST
                        // branch uses UTF-8 explicitly.
                        byte[] bytes = body.getBytes();
                        RequestSpec spec = new RequestSpec(urlLoader.url, urlLoader.headers);
                        // The media type here comes from the RequestSpec, while the file branch
                        // always uses its fixed type.
                        RequestBody requestBody = RequestBody.create(spec.mediaType, bytes);
                        Request request = new Request.Builder().url(spec.url).put(requestBody)
                                .headers(spec.headers).build();
                        responseCode = ServiceLocator.httpClient().newCall(request).execute().code();
                    }
                } else if("POST".equalsIgnoreCase(method)) {
                    responseCode = body != null
                            ? new RequestSpec(urlLoader.url, urlLoader.headers).post(body.getBytes("UTF-8")).code()
                            : new RequestSpec(urlLoader.url, urlLoader.headers).post(new byte[0]).code();
                } else {
                    String errorMsg = "Unimplemented httpreq op: " + params.get("method");
                    Logger.error(HttpReqFunction.TAG, errorMsg);
                    throw new IllegalArgumentException(errorMsg);
                }
                // Codes 300–399 count as success; a 404, for example, throws "Request failed with
                // code 404".
                if(responseCode < 200 || responseCode >= 400) {
                    throw new IOException("Request failed with code " + responseCode);
                }
            }

            @Override
            public void onError(Throwable error) {
                Logger.error(HttpReqFunction.TAG, "Failed with error", error);
            }
        }.execute();
    }
}
