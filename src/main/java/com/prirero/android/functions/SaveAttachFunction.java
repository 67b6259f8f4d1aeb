/*
 * Saves a local file as an attachment of a remote JSON document in three HTTP steps on a
 * background task. It GETs the document, PUTs it back with template-rendered fields merged in,
 * then PUTs the file under the document URL using the rev returned by that PUT. One RenderValues
 * instance is shared by all steps: the GET's status, headers and body are stored in it so that
 * later templates and the chained event targets can use them. When the task ends, the "on" list
 * picks which follow-up PrireRo URIs run, by event name "success" or "failure".
 */
package com.prirero.android.functions;

import common.PrireRoApplication;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shared.Logger;
import o.VoidAsyncTask;
import common.ServiceLocator;
import common.PrireRoUri;
import shared.TemplateRenderer;
import shared.Logger;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SaveAttachFunction extends PrireRoFunction {
    protected static final PrireRoApplication mApp = PrireRoApplication.instance;
    protected static final String TAG = SaveAttachFunction.class.getSimpleName();

    @Override
    public void execute(final Fragment fragment) {
        Logger.log("[Couch removal] - execute");

        // Filled with response data inside doInBackground and read again in the callbacks, which
        // is how the results reach the event target templates.
        final RenderValues rv = new RenderValues();

        Map<String,Object> params = getParameters();

        // Rendered before any request runs, so the URL template sees none of the response values;
        // the same URL serves the GET and the document PUT.
        final String url = TemplateRenderer.render((String)params.get("url"), rv);
        final Map headers = (Map)params.get("headers");
        final Map body = (Map)params.get("body");
        final Map attach = (Map)params.get("attach");
        final List events = (List)params.get("on");

        new VoidAsyncTask()
        {
            @Override
            public void doInBackground() throws Exception {
                ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();

                OkHttpClient client = ServiceLocator.httpClient();

                // Get Headers
                Map resolvedHeaders = new HashMap();
                Headers.Builder headersBuilder = new Headers.Builder();

                // Keys and values are both rendered before the GET. The one builder, plus the
                // Content-Type added below, supplies the headers for all three requests.
                if(headers != null) {
                    for (Object objectIt : headers.entrySet()) {
                        Map.Entry<String, String> it = (Map.Entry<String, String>) objectIt;

                        String key = TemplateRenderer.render(it.getKey(), rv);
                        String value = TemplateRenderer.render(it.getValue(), rv);
                        resolvedHeaders.put(key, value);
                        headersBuilder.add(key, value);
                    }
                }
                URL docUrl = new URL(url);
                headersBuilder.add("Content-Type", "application/json");
                Request getRequest = new Request.Builder()
                        .url(docUrl)
                        .headers(headersBuilder.build())
                        .get()
                        .build();

                Response getResponse = client.newCall(getRequest).execute();

                String response = getResponse.body().string();
                int statusCode = getResponse.code();

                Map responseHeaders = new HashMap();

                for(String name : getResponse.headers().names()) {
                    responseHeaders.put(name, getResponse.header(name));
                }

                rv.put("status_code", statusCode);
                rv.put("localized_status_code", getResponse.message());
                rv.put("headers", responseHeaders);
                rv.put("body", response);

                Map newBodyMap = null;
                // A 2xx or 3xx reply must parse as a JSON object and becomes the base of the
                // document to PUT; a parse failure ends in onError. Any other status stores the
                // body under "error" and starts from an empty map.
                if(statusCode >= 200 && statusCode < 400) { // 20x and 30x are acceptable http codes
                    newBodyMap = mapper.readValue(response, Map.class);
                } else {
                    rv.put("error", response);
                    newBodyMap = new HashMap();
                }

                // Entries render after the GET, so a value may use status_code, headers or body,
                // and each rendered entry overwrites any fetched field of the same name.
                if(body != null) {
                    for (Object objectIt : body.entrySet()) {
                        Map.Entry<String, String> it = (Map.Entry<String, String>) objectIt;
                        newBodyMap.put(
                                TemplateRenderer.render(it.getKey(), rv),
                                TemplateRenderer.render(it.getValue(), rv)
                        );
                    }
                }

                String bodyJSON = mapper.writeValueAsString(newBodyMap);
                Request requestPut = new Request.Builder()
                        .url(url)
                        .headers(headersBuilder.build())
                        .put(RequestBody.create(MediaType.parse("application/json"), bodyJSON))
                        .build();

                Response response1 = client.newCall(requestPut).execute();

                statusCode = response1.code();
                // A status outside 200-399, or an "ok" field that is not true, ends the task
                // through onError before the attachment upload.
                if(response1.code() < 200 || response1.code()>= 400) {
                    throw new Exception("Failed to PUT doc: " + statusCode + ", remote url: " + docUrl);
                }

                Map responseMap = mapper.readValue(response1.body().byteStream(), Map.class);

                if(!(boolean)responseMap.get("ok")) {
                    throw new Exception("Server replied non-ok status");
                }

                String rev = (String)responseMap.get("rev");

                // For a document url U, attach name photo and rev 3-a, the target is
                // U/photo?rev=3-a; the file at filepath is then sent as image/jpeg.
                String attachmentPutUrl = url + "/" + attach.get("name") + "?rev=" + rev;
                String path = (String)attach.get("filepath");

                Request attachPutRequest = new Request.Builder()
                        .url(attachmentPutUrl)
                        .headers(headersBuilder.build())
                        .put(RequestBody.create(MediaType.parse("image/jpeg"), new File(path)))
                        .build();

                Response response2 = client.newCall(attachPutRequest).execute();
                statusCode = response2.code();
                if(statusCode < 200 || statusCode >= 400) {
                    throw new Exception("Failed to PUT attachment: " + statusCode + ", remote url: " + attachmentPutUrl);
                }
            }

            @Override
            public void onError(Throwable t) {
                Logger.error( TAG, "Unable to save attachment", t );

                // Overwrites any HTTP error body stored earlier, so failure targets see the
                // exception message.
                rv.put("error", t.getMessage());
                executeEvents("failure");
            }

            @Override
            public void onSuccess() {
                executeEvents("success");
            }

            protected void executeEvents(String type) {

                // Every entry whose event matches type in any case runs, in list order, and
                // entries without an event are skipped. Each target is rendered with rv, parsed as
                // a PrireRo URI and executed on the same fragment.
                for (Object o : events) {
                    Map event = (Map) o;

                    String eventName = (String) event.get("event");
                    if (eventName == null) {
                        continue;
                    }
                    if (eventName.equalsIgnoreCase(type)) {
                        String targetString = (String) event.get("target");
                        String targetPrireroUri = TemplateRenderer.render(targetString, rv);

                        PrireRoFunction function = PrireRoUri.parse(targetPrireroUri).toFunction();

                        function.execute(fragment);
                    }
                }
            }
        }.execute();
    }
}
