/*
 * Fetches an InputStream over HTTP for Glide through OkHttp. loadData builds a request from the
 * URL provider's URL plus every header of its model, stores the callback, then creates and
 * enqueues the call with this object as the OkHttp Callback. OkHttp later calls onResponse or
 * onFailure, and these report to the stored callback: a success hands over the body's byte stream
 * wrapped in a SizedStream, and a non-success status becomes an HttpException. cancel stops the
 * call in flight, and cleanup closes the stream and body and drops the callback.
 */
package o;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpDataFetcher implements DataFetcher<InputStream>, Callback {
    private final Call.Factory callFactory;
    private final UrlProvider urlProvider;
    private DataCallback<? super InputStream> callback;
    /**
     * Volatile so that cancel, which may run on a different thread than loadData, sees the call
     * that loadData stored.
     */
    private volatile Call call;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpDataFetcher(Call.Factory callFactory, UrlProvider urlProvider) {
        this.callFactory = callFactory;
        this.urlProvider = urlProvider;
    }

    @Override
    public final void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(this.urlProvider.getUrl());
        // Each header of the model is copied with addHeader, which appends a value rather than
        // replacing an earlier one of the same name.
        Iterator<Map.Entry<String, String>> headerIterator = this.urlProvider.model.getHeaders().entrySet().iterator();

        while(headerIterator.hasNext()) {
            Map.Entry<String, String> headerEntry = headerIterator.next();
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // The callback is stored before enqueue because onResponse or onFailure read this field
        // and can run as soon as the call is queued.
        this.callback = callback;
        this.call = this.callFactory.newCall(request);
        this.call.enqueue(this);
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public final void cleanup() {
        // An IOException from closing the stream is ignored, so the body below is still closed and
        // the callback still cleared.
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (IOException e) {
        }

        if (this.responseBody != null) {
            this.responseBody.close();
        }

        this.callback = null;
    }

    @Override
    public final void cancel() {
        // Reading the volatile field once into a local makes the null check and the cancel act on
        // the same call.
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }

    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.callback.onLoadFailed(e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is kept in a field even for a failed status, so cleanup can close it either
        // way.
        this.responseBody = response.body();
        if (response.isSuccessful()) {
            ResponseBody body = this.responseBody;
            if (body == null) {
                throw new NullPointerException("Argument must not be null");
            }
            // OkHttp reports -1 here when the length is not known, and that value is passed on
            // unchanged.
            long contentLength = body.contentLength();
            this.stream = new SizedStream(this.responseBody.byteStream(), contentLength);
            this.callback.onDataReady(this.stream);
        } else {
            // isSuccessful covers codes 200 to 299, so for example a 404 arrives here as an
            // HttpException carrying the response message and 404.
            this.callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }

    }
}
