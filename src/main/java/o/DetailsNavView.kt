package o

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.conversation.ConversationDetailsNavFragment
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import shared.Logger as ErrorReporter

/**
 * The view of a group conversation's details (fragment_conversation_details): the chat name field
 * that the fragment's save action renames the chat from, and the members that the details source
 * loads. Registers itself as the fragment's nav view.
 */
class DetailsNavView(
    fragment: ConversationDetailsNavFragment,
    doc: MessageNavDoc,
    view: View
) : NavViewHolder<MessageNavDoc, ConversationDetailsNavFragment>(fragment, doc, view) {

    /** Told when the chat name is edited (true) or typed back to its saved text (false). */
    interface SaveVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    inner class Views(view: View) : NavViewHolder.Holder(view) {
        val chatNameField: PrireRoEditText = ViewCompat.requireViewById(view, R.id.rename)
        val membersLabel: TextView = ViewCompat.requireViewById(view, R.id.membersLabel)
        val membersCount: TextView = ViewCompat.requireViewById(view, R.id.membersCount)
        val participantsContainer: LinearLayout = ViewCompat.requireViewById(view, R.id.participantsContainer)
    }

    val views = Views(view)

    val navDoc: MessageNavDoc?
        get() = doc

    var saveVisibilityListener: SaveVisibilityListener? = null

    init {
        views.chatNameField.setHint(ServiceLocator.translationHelper().translate("conversation_nav.details.rename_hint"))
        views.chatNameField.setText(doc.chatName)
        views.chatNameField.setTextStateListener(object : PrireRoEditText.TextStateListener {
            override fun onModified() {
                saveVisibilityListener?.onVisibilityChanged(true)
            }

            override fun onUnchanged() {
                saveVisibilityListener?.onVisibilityChanged(false)
            }
        })
        views.membersLabel.text = ServiceLocator.translationHelper().translate("conversation_nav.details.members")
    }

    override fun getHolder(): NavViewHolder.Holder = views

    /**
     * Runs [info] for this conversation with [key] set to [value]; the script's own params go in
     * first, so conversation_id and [key] override same-named entries.
     */
    fun updateAppScriptInfo(info: AppScriptInfo, key: String, value: Any?) {
        val params = HashMap<String, Any?>(info.params ?: emptyMap())
        params["conversation_id"] = f.conversationId
        params[key] = value
        ServiceLocator.appScriptsExecutor().executeAppScript(info.path, params)
    }

    /** Loads the conversation's details again and lists its members by name. */
    fun reload() {
        val sourceLoader = doc.details?.sourceLoader ?: return
        showProgress()
        f.viewLifecycleOwner.lifecycleScope.launch {
            sourceLoader.load<MessageNavDoc.ConversationDetails>()
                ?.catch { ErrorReporter.report(it) }
                ?.collect { details -> showParticipants(details.participants) }
            views.progressBar?.visibility = View.GONE
        }
    }

    private fun showParticipants(participants: Map<String, MessageNavDoc.ParticipantDetails>) {
        views.participantsContainer.removeAllViews()
        views.membersCount.text = participants.size.toString()
        participants.values.forEach { details ->
            val row = TextView(context)
            row.text = details.fullName
            views.participantsContainer.addView(row)
        }
    }
}
