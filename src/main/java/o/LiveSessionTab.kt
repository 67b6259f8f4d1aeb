/*
 * Defines the tabs of a live session screen. Each tab carries its own UI state plus a title
 * string, a drawable icon and a flag for showing a dot.
 */
package o

import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.sanofi17.R

/**
 * icon is a var, so it can be changed after construction; showDot defaults to false, so only Poll
 * and QnA ever set it.
 */
sealed class LiveSessionTab(val title: String, var icon: Int, val showDot: Boolean = false) {
    data class Session(val navDoc: WebViewNavDoc) : LiveSessionTab("session_detail.title", R.drawable.live_session_details)
    /**
     * Shows the dot while activePollId is neither null nor empty.
     */
    data class Poll(val poll: PollUiState) : LiveSessionTab(
            "live-stream.polling.title",
            R.drawable.live_session_poll,
            !poll.activePollId.isNullOrEmpty()
    )

    /**
     * Shows the dot while unreadQuestion is non-null.
     */
    data class QnA(val qna: QnaUiState) : LiveSessionTab(
            "qna.title",
            R.drawable.live_session_qna,
            qna.unreadQuestion != null
    )

    data class Viewers(val interactionUiState: InteractionUiState) : LiveSessionTab(
            "viewers.title",
            R.drawable.live_session_viewers
    )

    data class Translations(val translationsUiState: TranslationsUiState) : LiveSessionTab(
            "live-stream.translations_tab.tab_name",
            R.drawable.live_session_translations
    )
}
