package o

import common.ServiceLocator



import android.graphics.ImageFormat
import android.os.Environment
import android.util.TypedValue
import android.view.ViewConfiguration
import com.prirero.android.models.enums.UriScheme
import com.prirero.android.pdf.loading.PDFDocument
import java.io.File
import java.io.InputStream
import java.net.URI
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request

/**
 *  Helper class for download or load file from any type of [URI] ([UriScheme.HTTP], [UriScheme.HTTPS], [UriScheme.FILE])
 *  in background thread.
 *
 * @param document PDF document to load
 * @param eventHolder holder of the current event, used to resolve event resource URLs.
 */
class PdfDocumentViewModel(private val document: PDFDocument, private val eventHolder: CurrentEventHolder =
    ServiceLocator.currentEventHolder(), private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ScopeWrapper() {

    /**
     * This is published once per load. The value is null when the download stream could not be
     * opened.
     */
    private var _result = BrandingCache<File?>()
    val result get() = _result

    init {
        // only relative URLs and URLs on the event's node are resolved for the current event
        val documentURL = if (eventHolder.isEventInitialized()) {
            val event = eventHolder.event
            val url = document.url
            val pointsToNode = url.contains(event.nodeUrl)
            val isApiCall = url.contains("/api/")
            val isAbsolute = url.contains("https://") || url.contains("http://")
            if ((pointsToNode || !isAbsolute) && (!isApiCall || !isAbsolute)) {
                // For "a/b/c.pdf", first is "a" and last is "c.pdf". A URL without a slash yields
                // the whole string for both.
                val parts = url.split("/")
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val first = parts.firstOrNull() ?: ""
                val last = parts.lastOrNull() ?: ""
                // the URL builder is looked up at runtime and invoked reflectively
                try {
                    val bitsOffset = -1 - ImageFormat.getBitsPerPixel(0)
                    val flingOffset = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 32
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val resolvedClass = ClassResolver.resolve(
                        bitsOffset,
                        flingOffset,
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                    ) as Class<*>
                    resolvedClass.getMethod(
                        "AudioAttributesCompatParcelizer",
                        String::class.java, String::class.java, String::class.java, String::class.java,
                    ).invoke(null, nodeUrl, eid, first, last) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps thrown exceptions in InvocationTargetException, so the
                    // underlying cause is rethrown instead.
                    throw e.cause ?: e
                }
            } else {
                url
            }
        } else {
            // Without an initialized event, the document URL is used unchanged.
            document.url
        }

        FileUtils.scopeOf(this).launch(ErrorHandler(CoroutineExceptionHandler) + dispatcher) {
            val context = ContextProvider.applicationContext()

            val cacheDir = context.let {
                // The external cache is chosen only while external storage is mounted.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
                    it.externalCacheDir
                else
                    it.cacheDir
            }

            val scheme: UriScheme? = UriScheme.fromUriString(documentURL)
            val documentFile = when (scheme) {
                // UNDEFINED is handled like a remote URL and cached under a name derived from the
                // title and id. FILE is read in place. Any other scheme publishes nothing.
                UriScheme.HTTP, UriScheme.HTTPS, UriScheme.UNDEFINED -> {
                    File(cacheDir, fileName(document.title, document.id))
                }
                UriScheme.FILE -> File(URI(documentURL))
                else -> null
            }

            documentFile?.let { file ->
                val result = if (file.exists() && document.isDownloaded) {
                    FileUtils.markUsed(file)
                    file
                } else {
                    val stream = openStream(documentURL)
                    stream?.let {
                        val outputStream = SinkBuffer(IoStreams.fileSink(file, false))
                        outputStream.writeStream(IoStreams.inputSource(it))
                        outputStream.flush()
                        outputStream.close()
                        FileUtils.markUsed(file)

                        file
                    }
                }
                // Null is published as well, so observers learn that the load ended without a
                // file.
                _result.publish(result)
            }
        }
    }

    /**
     * The requested modelClass is ignored, and a PdfDocumentViewModel is always built.
     */
    class Factory(private val document: PDFDocument) : ScopeProvider.ScopeFactory {
        override fun <T : ScopeWrapper> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PdfDocumentViewModel(document) as T
        }
    }

    companion object {
        /**
         * Whitespace, dots, slashes, backslashes and dashes become "_". For example, title "Q3
         * report.v2" with id "42" gives "Q3_report_v242.pdf". Every null or empty title maps to
         * the same "pdf_file.pdf", whatever the id.
         */
        fun fileName(title: String?, id: String?) = when {
            title.isNullOrEmpty() -> "pdf_file.pdf"
            else -> title
                .replace("""[\s./\\\p{Pd}]""".toRegex(), "_")
                .plus(id.orEmpty())
                .plus(".pdf")
        }

        fun openStream(uri: String): InputStream? {
            return download(uri)
        }

        private fun download(uri: String): InputStream? {
            try {
                val request = Request.Builder()
                    .url(uri)
                    .build()

                // execute() blocks, so this must run off the main thread. A response without a
                // body yields null.
                return ServiceLocator.httpClient().newCall(request).execute().body?.byteStream()
            } catch (exc: Exception) {
                // Any exception during the request is logged, and null is returned.
                logError(exc)
            }
            return null
        }
    }


    /**
     * Failures in the load coroutine are logged only, so no result is published for them.
     */
    class ErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logError(exception)
        }
    }
}
