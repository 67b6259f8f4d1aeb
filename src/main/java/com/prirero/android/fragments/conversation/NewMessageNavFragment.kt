/*
 * Runs a new-message screen whose setup all happens in onCreateView, which builds the view
 * wrapper, preloads recipients and text from the nav doc, and wires the recipient and message
 * inputs. Text typed into the recipient field is debounced and sent to a server-side app script,
 * and its results refill the recipient adapter and open the dropdown. Pressing send checks for
 * recipients and non-empty text, then passes the text and a participant map to the view model. The
 * view model's three observed outputs show errors, the sending state, and the reset after a send.
 * After that reset, the fragment either runs the nav doc's on-sent script or pops the back stack.
 */
package com.prirero.android.fragments.conversation

import common.ServiceLocator



import common.PrireRoApplication

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Filter
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.singleOrNull
import common.EditTextFlows
import o.KeyboardUtils
import o.ActionEditText as MessageComposerView
import o.NewMessageFragmentView as NewMessageNavView
import app.ConversationViewModel as NewMessageViewModel
import common.RecipientInputFocusListener
import common.RecipientItemClickListener
import shared.logError
import java.io.IOException
import java.util.LinkedHashMap

open class NewMessageNavFragment : NavFragment<MessageNavDoc, NewMessageNavView>() {

    companion object {
        /**
         * Debounce window for recipient searches: each keystroke inside this 1000 ms restarts the
         * wait, so typing "a", "an", "ann" quickly triggers a single search for "ann".
         */
        protected const val SEARCH_DELAY_MILLIS: Long = 1000
        /**
         * Held in the companion, so every instance shares it; getPreviousMessageId returns it.
         */
        private var PREVIOUS_OF_1ST_MESSAGE = "root"
        private val mApp = PrireRoApplication.instance
    }

    /**
     * The factory needs navDoc, and the delegate is lazy, so navDoc must be set before the first
     * access in subscribe or onSend.
     */
    private val viewModel by viewModels<NewMessageViewModel> {
        NewMessageViewModel.Factory(navDoc as MessageNavDoc)
    }
    /**
     * Holds the search suggestions; performSearchOnServer clears and refills it, and already-added
     * recipients are left out.
     */
    var recipientAdapter: ArrayAdapter<Recipient>? = null
    /**
     * The search coroutine now running; each new search cancels it so that only the latest token
     * can fill the adapter.
     */
    private var currentTask: Job? = null
    private var lastServerSearch: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_message)

        navView = NewMessageNavView(this, navDoc, rootView)
        // The item layout is picked by appearance; the dark layout is used only for the Dark
        // appearance.
        recipientAdapter = RecipientAdapter(
            requireActivity(),
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) R.layout.recipient_spinner_item_darkmode else R.layout.recipient_spinner_item
        )
        navView!!.apply {
            adapter = recipientAdapter!!
            binding.autocompleteContainer.setAdapter(adapter)
            binding.autocompleteContainer.contentDescription = getFragment().getString(com.prirero.android.R.string.message_search_edit_a11y_description)
            binding.autocompleteContainer.setHint(translate("to"))
            binding.actionEditText.setHint(translate("message_body_placeholder"))
            binding.actionEditText.setEditTextContentDescription(getFragment().getString(com.prirero.android.R.string.message_body_edit_a11y_description))
            binding.actionEditText.setButtonContentDescription(getFragment().getString(com.prirero.android.R.string.message_send_button_a11y_description))
            // A threshold of 1 lets the dropdown appear after a single typed character.
            binding.autocompleteContainer.setThreshold(1)
            binding.autocompleteContainer.setOnItemClickListener(RecipientItemClickListener(navView!!))
            binding.autocompleteContainer.setOnFocusChangeListener(RecipientInputFocusListener(navView!!))
            // Add the recipients given by the nav doc.
            val recipients = navDoc.getRecipients()
            // A null recipient list adds nothing; each entry is wrapped with the nav doc's
            // mustache templates.
            if (recipients != null) {
                for (recipientData in recipients) {
                    addRecipient(Recipient(recipientData, navDoc.getMustacheTemplates()))
                }
            }
            // show the message - if one was provided.
            val message = navDoc.getMessage()
            if (message != null) {
                binding.actionEditText.setText(message)
            }

            // Only non-default appearances restyle the background, icon, text and composer;
            // Default keeps the layout's own colors.
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                Themer.applyBackground(
                    "",
                    binding.root,
                    NullNode.getInstance(),
                    ContrastModeColor.Background3
                )
                binding.autocompleteContainer.setIconColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                binding.autocompleteContainer.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
                binding.actionEditText.applyContrastMode(contrastModeHelper)
            }
        }

        // Empty text is dropped after the debounce, so clearing the field never searches; the flow
        // runs in the view lifecycle scope and stops when the view is destroyed.
        EditTextFlows.textChanges(navView!!.binding.autocompleteContainer.editText as EditText)
            .debounce(SEARCH_DELAY_MILLIS)
            .filter { !it.isNullOrEmpty() }
            .onEach {
                performSearchOnServer(it?.toString())
            }.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)

        // Inside the anonymous listener, this refers to the listener, so the fragment is captured
        // here for getAllParticipants.
        val self = this
        navView!!.binding.actionEditText.setListener(object : MessageComposerView.Listener {
            override fun onSend() {

                // The checks run in order, recipients before text, and each failure shows a long
                // toast through the application context and stops the send.
                if (navView!!.addedRecipients.isEmpty()) {
                    val message = navView!!.translate("please_add_recipients")
                    Toast.makeText(PrireRoApplication.instance.applicationContext, message, Toast.LENGTH_LONG).show()
                    return
                }

                if (navView!!.binding.actionEditText.editText.text.toString().isEmpty()) {
                    val message = navView!!.translate("no_message_text")
                    Toast.makeText(PrireRoApplication.instance.applicationContext, message, Toast.LENGTH_LONG).show()
                    return
                }
                // The view model's loggers then report back through subscribe to
                // onMessageDispatching, onMessageDispatched or showError.
                viewModel.sendMessage(
                    navView!!.binding.actionEditText.editText.text.toString(),
                    self.getAllParticipants()
                )
            }
        })
        subscribe()
        return navView!!.getRootView()
    }

    private fun subscribe() {
        // Observers are bound to the view lifecycle, so they are removed with the view and set up
        // again on each onCreateView.
        viewModel.errorLogger.observe(viewLifecycleOwner) { navView!!.showError(it) }
        viewModel.messageLogger.observe(viewLifecycleOwner) { onMessageDispatching() }
        viewModel.resultLogger.observe(viewLifecycleOwner) { onMessageDispatched() }
    }

    override fun onResume() {
        super.onResume()

        // && binds tighter than ||, so this is (no recipients, non-empty adapter, empty body) or
        // non-empty recipient text; typing "jo" in the recipient field alone makes it true and
        // focuses that field, otherwise the keyboard opens on the message body.
        val clearDraft = navView!!.addedRecipients.isEmpty() &&
            !navView!!.binding.autocompleteContainer.editText.adapter.isEmpty &&
            navView!!.binding.actionEditText.editText.text.toString().isEmpty() ||
            navView!!.binding.autocompleteContainer.editText.text.toString().isEmpty().not()

        if (clearDraft) {
            KeyboardUtils.showKeyboard(navView!!.getFragment().activity, navView!!.binding.autocompleteContainer)
            return
        }

        KeyboardUtils.showKeyboard(navView!!.getFragment().activity, navView!!.binding.actionEditText)
    }

    override fun onReloadTriggered() {

    }

    fun getPreviousMessageId(): String? {
        return PREVIOUS_OF_1ST_MESSAGE
    }

    /**
     * LinkedHashMap keeps insertion order, so the current user comes first; entries are keyed by
     * id, so a recipient with the user's pid replaces the user's name but keeps first position.
     */
    fun getAllParticipants(): Map<String, String> {
        val participants = LinkedHashMap<String, String>()

        // the current user first, then the selected recipients.
        val pid = ServiceLocator.getEventRepository().event.pid
        val userRecipient = Recipient(ServiceLocator.getEventRepository().event.user, navView!!.doc.getMustacheTemplates())
        // A non-empty sender name wins; otherwise the plain name is used.
        participants[pid] = if (!TextUtils.isEmpty(userRecipient.senderName)) userRecipient.senderName!! else userRecipient.name
        for (recipient in navView!!.addedRecipients) {
            participants[recipient.id] = recipient.name
        }
        return participants
    }

    /**
     * Disables the recipient input while sending and shows an indefinite-length sending snackbar.
     */
    fun onMessageDispatching() {
        KeyboardUtils.hideKeyboard(activity as Activity)

        val dispatching = navView!!.translate("sending_message")
        navView!!.binding.autocompleteContainer.isEnabled = false
        navView!!.showSnackbar(dispatching, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * Resets the form: body text, recipient list, recipient input and its container views are
     * cleared, and the input is enabled again before the sent snackbar shows.
     */
    fun onMessageDispatched() {
        navView!!.binding.actionEditText.setText("")
        navView!!.addedRecipients.clear()
        // clean states
        navView!!.binding.autocompleteContainer.setText("")
        navView!!.binding.autocompleteContainer.isEnabled = true
        navView!!.binding.autocompleteContainer.container.removeAllViews()

        KeyboardUtils.showKeyboard(navView!!.getFragment().activity, navView!!.binding.autocompleteContainer)
        val messageSent = navView!!.translate("message_sent")
        navView!!.showSnackbar(messageSent, Snackbar.LENGTH_SHORT)
        // With an on-sent script the fragment stays open and runs it, and an IOException is only
        // logged; without one the fragment pops itself off the back stack.
        val onMessageSent = navDoc!!.getActions().getOnMessageSent()
        if (onMessageSent != null) {
            try {
                ServiceLocator.appScriptsExecutor().executeAppScript(onMessageSent)
            } catch (e: IOException) {
                logError(e)
            }
        } else {
            closeFragment()
        }
    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * Case-sensitive containment, for example last search "ann" and token "joanna" gives true; a
     * null token or a null last search gives false.
     */
    fun isOldSearch(token: String?): Boolean {
        val lastServerSearch = lastServerSearch
        return token != null && lastServerSearch != null && token.contains(lastServerSearch, false)
    }

    /**
     * Empty or null tokens return at once; otherwise any earlier search is cancelled and the
     * recipient input is disabled until results arrive.
     */
    fun performSearchOnServer(token: String?) {
        if (TextUtils.isEmpty(token)) {
            return
        }

        currentTask?.cancel()
        navView!!.binding.autocompleteContainer.isEnabled = false

        // launchWhenStarted suspends the body while the view lifecycle is below STARTED.
        currentTask = viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            val scriptName = "chats/participants_search"
            // Flow.singleOrNull yields the one emitted list, or null if the flow emitted none or
            // more than one; the adapter is cleared only when a value is emitted, so old
            // suggestions stay otherwise.
            val latestResult = ServiceLocator.appScriptsExecutor()
                .executeAppScriptFlow<List<Map<String, Any>>>(
                    AppScriptInfo(scriptName, mapOf(
                        "searchTerm" to (token ?: "")
                    ))
                )
                .onEach { recipientAdapter?.clear() }
                .singleOrNull()

            // With a null result this block is skipped.
            latestResult?.let {
                for (value in it) {
                    val recipient = Recipient(value, navDoc!!.getMustacheTemplates())
                    // Recipients already added by id are skipped so they are not offered twice.
                    if (!navView!!.getRecipientIds().contains(recipient.id)) {
                        recipientAdapter?.add(recipient)
                    }
                }
                recipientAdapter?.notifyDataSetChanged()
                // With EmptyFilter the list is left as it is; the completion callback is used only
                // to open the dropdown on the autocomplete field.
                recipientAdapter?.filter?.filter(null) {
                    navView!!.binding.autocompleteContainer.editText.showDropDown()
                }
                navView!!.binding.autocompleteContainer.isEnabled = true
            }
        }
    }

    /**
     * Binds each Recipient's text into the R.id.text view of the chosen item layout, and swaps in
     * EmptyFilter so AutoCompleteTextView filtering does not narrow the server results.
     */
    internal inner class RecipientAdapter(context: Context, i: Int) :
        ArrayAdapter<Recipient>(context, i, R.id.text) {
        private val emptyFilter: EmptyFilter

        init {
            emptyFilter = EmptyFilter()
        }

        override fun getFilter(): Filter {
            // no filter.
            return emptyFilter
        }
    }

    /**
     * Returns empty FilterResults and publishes nothing, so the adapter contents stay as
     * performSearchOnServer left them.
     */
    internal class EmptyFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
    }

    override fun onDestroyView() {
        // The send listener is cleared before the view goes, so the composer no longer holds the
        // anonymous listener that references the fragment.
        navView!!.binding.actionEditText.setListener(null)
        super.onDestroyView()
    }
}
