/*
 * Turns a PDF document's URL into a local file on an IO coroutine and publishes that file through
 * LiveData. The constructor first rewrites relative or node-hosted URLs into event file addresses.
 * It then either reuses a cached or local file or downloads the URL into the cache directory.
 */
package o

import common.ServiceLocator



import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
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
import common.PrireRoApplication
import core.EventHolder
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source

/**
 *  Helper class for download or load file from any type of [URI] ([UriScheme.HTTP], [UriScheme.HTTPS], [UriScheme.FILE])
 *  in background thread.
 *
 * @param document PDF document to load
 * @param eventHolder holder of the current event, used to resolve event resource URLs.
 */
class PdfDocumentViewModel(private val document: PDFDocument, private val eventHolder: EventHolder =
    ServiceLocator.eventHolder(), private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {

    /**
     * Receives the file, or null when the download yields no stream. Nothing is posted when the
     * scheme matches no branch or when the coroutine throws.
     */
    private var _result = MutableLiveData<File?>()
    val result get() = _result

    init {
        // only relative URLs and URLs on the event's node are resolved for the current event
        val documentURL = if (eventHolder.hasEvent()) {
            val event = eventHolder.event!!
            val url = document.url
            val pointsToNode = url.contains(event.nodeUrl)
            val isApiCall = url.contains("/api/")
            val isAbsolute = url.contains("https://") || url.contains("http://")
            if ((pointsToNode || !isAbsolute) && (!isApiCall || !isAbsolute)) {
                val parts = url.split("/")
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                val first = parts.firstOrNull() ?: ""
                val last = parts.lastOrNull() ?: ""
                eventFileUrl(nodeUrl, eid, first, last)
            } else {
                url
            }
        } else {
            document.url
        }

        // Any exception thrown here, including a rethrown write failure, reaches ErrorHandler and
        // is passed to logError instead of escaping the coroutine.
        viewModelScope.launch(ErrorHandler(CoroutineExceptionHandler) + dispatcher) {
            val context = PrireRoApplication.getContext()

            val cacheDir = context.let {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
                    it.externalCacheDir
                else
                    it.cacheDir
            }

            // UNDEFINED is handled like HTTP, so the document gets a named file in the cache
            // directory. FILE points straight at the local path, and any other scheme produces no
            // file.
            val scheme: UriScheme? = UriScheme.fromUriString(documentURL)
            val documentFile = when (scheme) {
                UriScheme.HTTP, UriScheme.HTTPS, UriScheme.UNDEFINED -> {
                    File(cacheDir, fileName(document.name, document.id))
                }
                UriScheme.FILE -> File(URI(documentURL))
                else -> null
            }

            documentFile?.let { file ->
                val result = if (file.exists() && (document.cacheable || scheme == UriScheme.FILE)) {
                    // Touching the file makes its modified time record the latest use.
                    file.setLastModified(System.currentTimeMillis())
                    file
                } else {
                    val stream = openStream(documentURL)
                    stream?.use {
                        try {
                            // sink(false) truncates the file instead of appending to it.
                            file.sink(false).buffer().use { outputStream ->
                                outputStream.writeAll(it.source())
                                outputStream.flush()
                            }
                        } catch (exc: Exception) {
                            // Removes the partial file so that the existence check above cannot
                            // later reuse it as a cached copy.
                            file.delete()
                            throw exc
                        }
                        file.setLastModified(System.currentTimeMillis())

                        file
                    }
                }
                _result.postValue(result)
            }
        }
    }

    /**
     * Ignores modelClass and always builds the model with the default event holder and IO
     * dispatcher.
     */
    class Factory(private val document: PDFDocument) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PdfDocumentViewModel(document) as T
        }
    }

    companion object {
        /**
         * Whitespace, dots, slashes, backslashes and dash punctuation become "_". For example, "Q3
         * report/v1.2" with id "42" gives "Q3_report_v1_242.pdf". Every null or empty title maps
         * to the same "pdf_file.pdf".
         */
        fun fileName(title: String?, id: String?) = when {
            title.isNullOrEmpty() -> "pdf_file.pdf"
            else -> title
                .replace("""[\s./\\\p{Pd}]""".toRegex(), "_")
                .plus(id.orEmpty())
                .plus(".pdf")
        }

        /**
         * The address of an event file on the event's node: the document's folder (left out for a
         * bare file name or an absolute address) and file name under the event's id.
         */
        fun eventFileUrl(nodeUrl: String, eid: String, folder: String, fileName: String): String {
            // Trimming the trailing slash avoids a double slash when the parts are joined.
            val base = nodeUrl.trimEnd('/')
            return if (folder == fileName || folder.endsWith(":")) "$base/$eid/$fileName"
            else "$base/$eid/$folder/$fileName"
        }

        fun openStream(uri: String): InputStream? {
            return download(uri)
        }

        private fun download(uri: String): InputStream? {
            try {
                val request = Request.Builder()
                    .url(uri)
                    .build()

                val response = ServiceLocator.httpClient().newCall(request).execute()
                // A failed status closes the response and returns null. On success, the caller
                // owns the body stream and closes it through use.
                if (!response.isSuccessful) {
                    response.close()
                    return null
                }
                return response.body?.byteStream()
            } catch (exc: Exception) {
                logError(exc)
            }
            return null
        }
    }


    /**
     * Registers under the CoroutineExceptionHandler key, so it takes that slot in the coroutine
     * context and logs each uncaught exception.
     */
    class ErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logError(exception)
        }
    }
}
