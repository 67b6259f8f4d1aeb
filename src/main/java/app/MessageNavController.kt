/*
 * Drives a conversation screen built from a MessageNavDoc: a bottom-anchored message list and a
 * reply input, both held by ReplyHolder. On construction it adds a version value to the doc's data
 * source params. setupEditText wires the hint, contrast helper and a text watcher into the input,
 * and then themes it. The caller supplies the list adapter through bindAdapter. After a send,
 * takeText hands over the typed message and clears the field, and onSendMessageFailed reports a
 * failed send.
 */
package app

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.FragmentManager

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import o.TranslationSource as TranslationHelper
import shared.Logger as ErrorReporter

class MessageNavController(
    fragment: ConversationNavFragment,
    doc: MessageNavDoc,
    view: View
) : NavDocController<MessageNavDoc, ConversationNavFragment>(
    fragment, doc, view
),
    ConversationContract.View {

    /**
     * Obtained once per controller and handed to the reply input in setupEditText.
     */
    private val contrastModeHelper: ContrastModeHelper = ContrastModeHelperProvider.get()
    /**
     * Built from the constructor's view, so its lookups run while the controller is being
     * constructed.
     */
    private val holder: ReplyHolder = ReplyHolder(view)

    /**
     * Kept reachable as a plain field for Java callers; it stays null until bindAdapter is called.
     */
    @JvmField
    var adapter: ConversationAdapter? = null

    /**
     * Hands the base controller this screen's holder, so base behaviour works on the same views.
     */
    override fun getViewHolder(): NavDocController.ViewHolder = holder

    init {
        // This runs after the base constructor, so navDoc is already set. It writes version 3 into
        // the doc's data source parameters.
        navDoc.dataSource.params.put("version", 3)
    }

    fun setupEditText() {
        holder.editText.setHint(common.ServiceLocator.translationHelper().translate("wv.mail.write_a_reply"))
        holder.editText.setContrastModeHelper(contrastModeHelper)
        holder.editText.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                holder.editText.isEnabled = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) { }
        })
        // Theming runs last, so the input it colours already has its contrast helper set.
        applyTheme()
    }

    // Returns the content of the edit text and clears it.
    fun takeText(): String {
        // also reads the text into the result before setText("") clears the field, so the caller
        // gets the typed message and not an empty string.
        return holder.editText.input.text.toString().also { holder.editText.setText("") }
    }

    // Reports the error and tells the user that the message could not be sent.
    fun onSendMessageFailed(e: Throwable) {
        ErrorReporter.report(e)
        val manager: FragmentManager = getFragmentManager()
        // The failure code and message key are passed through unchanged, and no extra arguments
        // are given.
        ErrorDialogHelper.show(manager, 1282, "conversation_nav.send_message_failed", null, null)
    }

    override fun applyTheme() {
        super.applyTheme()
        applyBackgroundTheme()

        // The theme document's nav entry for this doc is looked up for the list only; the reply
        // input is themed with an empty NullNode.
        val nav: JsonNode = ThemeHelper.getInstance().getThemeDoc().getNav(navDoc)
        Themer.themeView(holder.editText, NullNode.instance, ContrastModeColor.Background3)
        Themer.themeNavView("list", holder.list, nav, ContrastModeColor.Background3)
    }

    override fun refresh() {
        super.refresh()
    }

    fun bindAdapter(adapter: ConversationAdapter) {
        this.adapter = adapter

        // The same adapter is both stored on the controller and attached to the list.
        holder.list.adapter = adapter
    }

    fun scrollToPosition(position: Int) {
        // Only positive positions trigger a smooth scroll. For example, 5 scrolls down to item 5,
        // while 0 or a negative value leaves the list where it is.
        if (position > 0) holder.list.smoothScrollToPosition(position)
    }

    fun setListener(listener: ReplyInputView.Listener) {
        holder.editText.setListener(listener)
    }

    inner class ReplyHolder(view: View) : NavDocController.ViewHolder(view) {
        val list: androidx.recyclerview.widget.RecyclerView = view.findViewById(com.prirero.sanofi17.R.id.list)

        init {
            // Looked up without keeping the result.
            view.findViewById<View>(com.prirero.sanofi17.R.id.image)
        }

        val editText: ReplyInputView = view.findViewById(com.prirero.sanofi17.R.id.action_edit_text)

        /**
         * Property initializers and init blocks run top to bottom, so list is already assigned
         * here. stackFromEnd fills the list from the bottom, which keeps the latest messages
         * nearest the reply input.
         */
        init {
            val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(view.context)
            layoutManager.stackFromEnd = true
            list.layoutManager = layoutManager
        }
    }
}
