/*
 * Loads a remote url as an InputStream through an OkHttp call and reports the result to a data
 * callback. loadData parses the url, builds a request and enqueues it; ResponseCallback then hands
 * the body stream to onDataReady, or reports a failure. The response body is kept on the fetcher,
 * so cleanup can close it, and the volatile call lets cancel stop a request in flight. Companion
 * binds StateViewHolder rows and shows their status view only for loading nodes.
 */
package o

import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException

/**
 * Fetches the stream of a remote url with the given HTTP client.
 */
class NdkCrashLog(private val client: Call.Factory, private val url: String) : ResourceFetcher<InputStream> {
    private var stream: InputStream? = null
    /**
     * Set by ResponseCallback for every response, successful or not, so cleanup has a body to
     * close.
     */
    internal var responseBody: ResponseBody? = null

    @Volatile
    private var call: Call? = null
    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    /**
     * Closes the stream first and then the body; a null field is skipped.
     */
    override fun cleanup() {
        try {
            stream?.close()
            responseBody?.close()
        } catch (e: Throwable) {
            throw e
        }
    }

    override fun cancel() {
        // Does nothing until loadData has created a call.
        call?.cancel()
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun loadData(priority: Priority, callback: ResourceFetcher.DataCallback<in InputStream>) {
        var url: URL? = null
        try {
            url = URL(this.url)
        } catch (e: MalformedURLException) {
            TracerExtensionsKt.report(e as Throwable)
            val message: String = "Following url: " + this.url + " is malformed"
            callback.onLoadFailed(MalformedURLException(message) as Exception)
        }
        // A malformed url has already gone to onLoadFailed, and url stays null, so no request is
        // sent.
        if (url != null) {
            val request: Request = Request.Builder().url(url).build()
            // Stored before enqueueing so cancel can reach the call while the response is pending.
            call = client.newCall(request)
            call?.enqueue(ResponseCallback(callback, this))
        }
    }

    class ResponseCallback internal constructor(
        private val callback: ResourceFetcher.DataCallback<in InputStream>,
        private val log: NdkCrashLog
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback.onLoadFailed(e as Exception)
        }

        override fun onResponse(call: Call, response: Response) {
            // Stored before the success check so cleanup also closes bodies of error responses.
            log.responseBody = response.body
            if ((response.isSuccessful)) {
                val respondBody: ResponseBody? = log.responseBody
                if (respondBody != null) {
                    callback.onDataReady(respondBody.byteStream())
                } else {
                    val message = "respondBody is null"
                    // A successful response with no body is reported with status code 404.
                    callback.onLoadFailed(HttpException(message, 404 as Int) as Exception)
                }
            } else {
                // Responses outside the 2xx range fail with the server's own message and status
                // code.
                callback.onLoadFailed(HttpException(response.message, response.code) as Exception)
            }
        }
    }

    class Companion private constructor(retry: (() -> Unit)?) : HorizontalAnchorFunctions() {
        constructor(b: Byte) : this(null)

        constructor() : this(0.toByte())

        override fun onCreateViewHolder(parent: ViewGroup, items: AnchorNode): RecyclerView.ViewHolder {
            return StateViewHolder(parent)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, data: AnchorNode) {
            val baseItemViewHolder: StateViewHolder = viewHolder as StateViewHolder
            // The status view is visible only when the node is AnchorNode.Loading and hidden for
            // every other node.
            ViewVisibility.setVisible(baseItemViewHolder.statusView as View, data is AnchorNode.Loading)
        }
    }
}
