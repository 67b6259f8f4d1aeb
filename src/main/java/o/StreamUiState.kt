/*
 * Describes what a stream screen shows, as one of three cases: a studio view with a stream URL,
 * live state and start time, a view with only interactive panels and no stream, or nothing. Both
 * non-empty cases carry the same optional nav document and Q&A, interaction, poll and translation
 * states, where null means that panel is absent.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.navdoc.WebViewNavDoc

internal sealed interface StreamUiState {
    data class Studio(
        val id: String,
        val url: String,
        val isPlayable: Boolean,
        val claps: Boolean,
        val navDoc: WebViewNavDoc?,
        val streamState: LiveStream.State,
        val preOrPostLive: Boolean,
        val startTime: Long,
        val qnaUiState: QnaUiState?,
        val interactionsUiState: InteractionsUiState?,
        val pollUiState: PollUiState?,
        val translationUiState: TranslationUiState?,
        val cookies: Map<String, String>?,
        val shouldShowUserInitials: Boolean,
        val hasLoadedInitialState: Boolean,
        val isThirdParty: Boolean = false,
        val isVod: Boolean = false,
    ) : StreamUiState {
        /**
         * Set once at construction because it is a body property. It is true if any of the five
         * optional inputs is non-null, and it is left out of the generated equals and toString.
         */
        val hasUiState: Boolean =
            navDoc != null || pollUiState != null || qnaUiState != null || interactionsUiState != null || translationUiState != null
    }

    /**
     * Unlike Studio, this case has no URL, stream state or timing, and claps defaults to false.
     */
    data class StreamLess constructor(
        val id : String,
        val claps : Boolean = false,
        val navDoc : WebViewNavDoc?,
        val qnaUiState : QnaUiState?,
        val interactionsUiState : InteractionsUiState?,
        val pollUiState : PollUiState?,
        val translationUiState : TranslationUiState?,
        val shouldShowUserInitials : Boolean,
        val hasLoadedInitialState : Boolean,
    ) : StreamUiState

    object Empty : StreamUiState
}
