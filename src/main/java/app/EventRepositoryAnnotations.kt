package app

import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.pdf.PdfAnnotationSaveResult
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.withContext

/*
 * The PDF annotation calls of the event repository (ShowPdfFragment's highlights and notes).
 */

/** The user's annotations document of a PDF, read from [url]. */
suspend fun EventRepository.getDocument(url: String): NetworkResult<PdfAnnotationDocument> =
    withContext(dispatcher) {
        when (val result = strategy.get(url, emptyMap())) {
            is NetworkResult.Success ->
                NetworkResult.Success(EventRepository.mapper.convertValue(result.data, PdfAnnotationDocument::class.java))
            is NetworkResult.Error -> result
            NetworkResult.Loading -> NetworkResult.Loading
        }
    }

/** Saves the user's annotations document [body] to [url]. */
suspend fun EventRepository.sendAnnotations(url: String, body: Map<String, Any>): NetworkResult<PdfAnnotationSaveResult> =
    withContext(dispatcher) {
        when (val result = strategy.post(url, body, emptyMap())) {
            is NetworkResult.Success ->
                NetworkResult.Success(EventRepository.mapper.convertValue(result.data, PdfAnnotationSaveResult::class.java))
            is NetworkResult.Error -> result
            NetworkResult.Loading -> NetworkResult.Loading
        }
    }
