package o

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.sanofi17.R
import common.ServiceLocator
import shared.Logger as ErrorReporter

/**
 * The view of a conversation (fragment_conversation): the messages list, newest at the bottom, the
 * loading spinner and the composer. Registers itself as the fragment's nav view.
 */
class ConversationNavView(
    fragment: ConversationNavFragment,
    doc: MessageNavDoc,
    view: View
) : NavViewHolder<MessageNavDoc, ConversationNavFragment>(fragment, doc, view) {

    inner class Views(view: View) : NavViewHolder.Holder(view) {
        val list: RecyclerView = ViewCompat.requireViewById(view, R.id.list)
        val composer: ActionEditText = ViewCompat.requireViewById(view, R.id.action_edit_text)
    }

    private val views = Views(view)

    lateinit var conversationAdapter: ConversationAdapter
        private set

    override fun getHolder(): NavViewHolder.Holder = views

    fun views(): Views = views

    fun attachAdapter(adapter: ConversationAdapter) {
        conversationAdapter = adapter
        views.list.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        views.list.adapter = adapter
    }

    /**
     * A click on send tells [listener], then empties the composer for the next message (the
     * fragment has read the text through [currentMessage] by then).
     */
    fun setOnSendListener(listener: ActionEditText.Listener) {
        views.composer.setListener {
            listener.onSend()
            views.composer.setText("")
        }
    }

    fun currentMessage(): String = views.composer.editText.text.toString()

    fun showLoading() {
        views.progressBar?.visibility = View.VISIBLE
    }

    fun scrollToPosition(position: Int) {
        views.list.scrollToPosition(position)
    }

    /** Themes the spinner and, in a contrast appearance, the composer. */
    fun setupViews() {
        applyTheme()
        val contrastModeHelper = ServiceLocator.contrastModeHelper()
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            views.composer.applyContrastMode(contrastModeHelper)
        }
    }

    /** A message could not be sent: reported, and the user is told. */
    fun showError(error: Throwable) {
        views.progressBar?.visibility = View.GONE
        ErrorReporter.report(error)
        ErrorToaster.show(1283, "conversation_nav.send_message_failed")
    }
}
