/*
 * Shows a popup menu of actions for one video-call participant. show() first runs the
 * "business-cards/request-states" app script for the peer and waits for its flow to finish. It
 * then builds a themed PopupMenu with localized titles and routes each item to a view-model method
 * that takes the peer id. It must be called from a coroutine, and the menu appears only after the
 * state query completes or fails.
 */
package o

import android.view.View
import android.widget.PopupMenu
import com.prirero.android.models.AppScriptInfo
import com.prirero.sanofi17.R
import kotlinx.coroutines.flow.catch

class ShowProfileMenu(
    private val peerId: String,
    private val viewModel: VideoCallParticipantsViewModel,
    private val fname: String,
    private val anchor: View
) {
    suspend fun show() {
        val info = AppScriptInfo(
            "business-cards/request-states",
            mapOf("peerIds" to arrayOf(peerId))
        )
        // Starting at true keeps the business-card item visible when the flow completes without
        // emitting or without a "states" map.
        var canRequest = true
        // collect suspends until the flow ends, and each emission overwrites the flag, so the last
        // one wins.
        viewModel.executor.executeAppScriptFlow<Map<String, Any>>(info)
            .catch {
                // Any error from the script hides the business-card item.
                canRequest = false
            }
            .collect { result ->
                (result["states"] as? Map<*, *>)?.let { states ->
                    canRequest = "none" == states[peerId] as? String
                }
            }

        val showProfileTitle = StringTemplates.format(
            viewModel.localizer.translate("video_calls.labels.open_profile"),
            mapOf("fname" to fname)
        )
        ThemeContextWrapper(
            anchor.context,
            R.style.videoCallPaxPopupMenuStyle
        ).let { contextWrapper ->
            PopupMenu(contextWrapper, anchor).apply {
                inflate(R.menu.video_call_pax_menu)
                setForceShowIcon(true)
                menu.findItem(R.id.show_profile)?.title =
                    showProfileTitle
                menu.findItem(R.id.business_cards)?.title =
                    viewModel.localizer.translate("video_calls.labels.add_to_contacts")
                menu.findItem(R.id.send_message)?.title =
                    viewModel.localizer.translate("video_calls.labels.send_message")
                // Visible only when the peer's state is exactly "none". A state such as "pending",
                // or no entry for the peer, gives false.
                menu.findItem(R.id.business_cards)?.isVisible = canRequest
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.show_profile -> {
                            viewModel.openDocument(peerId)
                        }
                        R.id.business_cards -> {
                            viewModel.sendRequest(peerId)
                        }
                        R.id.send_message -> {
                            viewModel.openNewMessage(peerId)
                        }
                    }
                    // Returning true marks every click as handled, including ids not matched
                    // above.
                    true
                }
                // Clearing both listeners on dismiss releases the lambdas, which hold the view
                // model and peer id.
                setOnDismissListener {
                    it.setOnMenuItemClickListener(null)
                    it.setOnDismissListener(null)
                }
                show()
            }
        }
    }
}
