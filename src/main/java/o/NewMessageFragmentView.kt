/*
 * Shows the new-message screen and keeps the list of picked recipients as chips inside the
 * recipients field. addRecipient skips the current event's own pid and any duplicate id, then
 * inflates a themed chip, records the recipient in addedRecipients, tags the chip with it, places
 * it first in the container, drops it from the autocomplete adapter and clears the typed text. The
 * chip's icon gets a RemoveRecipientClickListener, and removeRecipient later reads the recipient
 * back from the chip's tag. adapter is lateinit, so it must be assigned before the first
 * addRecipient call.
 */
package o

import common.ServiceLocator



import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.databinding.FragmentNewMessageBinding
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
import com.prirero.sanofi17.R
import shared.Logger as ErrorReporter

open class NewMessageFragmentView(
    fragment: NewMessageNavFragment,
    doc: MessageNavDoc,
    view: View
) : NavViewHolder<MessageNavDoc, NewMessageNavFragment>(fragment, doc, view) {

    /**
     * Each lookup uses requireViewById, which throws if the id is absent, so the inflated layout
     * must contain all three views.
     */
    inner class Views(view: View) : NavViewHolder.Holder(view) {
        val scrollView = ViewCompat.requireViewById<ScrollView>(rootView, R.id.newMessageSV)
        val autocompleteContainer = ViewCompat.requireViewById<PrireRoEditText>(rootView, R.id.autocompleteContainer)
        val actionEditText = ViewCompat.requireViewById<ActionEditText>(rootView, R.id.action_edit_text)
    }

    companion object {
        private val TAG = "NewMessageFragmentView"
    }

    lateinit var adapter: ArrayAdapter<Recipient>

    /**
     * Built at construction from the passed view; binding below binds on views.scrollView, so this
     * declaration has to come first.
     */
    var views = Views(view)

    /** The recipients field (autocompleteContainer) and the composer (actionEditText). */
    val binding: FragmentNewMessageBinding = FragmentNewMessageBinding.bind(views.scrollView)

    /**
     * Runs the base theming and then logs it as unexpected for this screen; being final,
     * subclasses cannot change this.
     */
    final override fun applyTheme() {
        super.applyTheme()
        ErrorReporter.log(
            TAG,
            "Trying to use theming, but expected no theming for : ${this.javaClass.simpleName}"
        )
    }

    val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    var addedRecipients: MutableList<Recipient> = mutableListOf()

    /**
     * Collapses the picked recipients into a set of ids, so addRecipient can check for duplicates
     * in one lookup.
     */
    fun getRecipientIds(): Set<String> {
        return addedRecipients.map { recipient ->
            recipient.id
        }.toHashSet()
    }

    open fun addRecipient(recipient: Recipient) {
        val event: PrireRoEvent = ServiceLocator.getEventRepository().event
        // The event's own pid is never added, so users cannot pick themselves.
        if (recipient.id == event.pid) return
        if (getRecipientIds().contains(recipient.id)) return
        val v = LayoutInflater.from(rootView.context).inflate(
            R.layout.selected_recipient,
            views.autocompleteContainer,
            false
        ) as ViewGroup
        val recipientTextView = ViewCompat.requireViewById<TextView>(v, R.id.text)
        recipientTextView.text = recipient.token
        Themer.applyText(null, recipientTextView, NullNode.instance, ContrastModeColor.Foreground1)
        val recipientIconView = ViewCompat.requireViewById<ImageView>(v, R.id.icon)
        recipientIconView.imageTintList =
            ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground2, Color.WHITE))

        // The listener gets the chip itself, which is what removeRecipient expects as its
        // argument.
        ViewCompat.requireViewById<View>(v, R.id.icon).setOnClickListener(RemoveRecipientClickListener(this, v))
        addedRecipients.add(recipient)
        // removeRecipient reads this tag back to know which recipient to forget.
        v.tag = recipient
        // Index 0 puts the newest chip in front of older ones.
        views.autocompleteContainer.container.addView(v, 0)
        // Removing it from the adapter stops the autocomplete from offering the same recipient
        // again.
        adapter.remove(recipient)
        views.autocompleteContainer.setText("")
    }

    /**
     * Sends the throwable to the error reporter first, then tells the user that starting the
     * conversation failed.
     */
    fun showError(throwable: Throwable) {
        ErrorReporter.report(throwable)
        ErrorToaster.show(
            1281,
            "conversation_nav.start_conversation_failed"
        )
    }

    /** Takes a picked recipient's chip away again (RemoveRecipientClickListener). */
    fun removeRecipient(chip: View) {
        // The cast throws unless the tag holds a Recipient, as it does for chips made by
        // addRecipient.
        addedRecipients.remove(chip.tag as Recipient)
        views.autocompleteContainer.container.removeView(chip)
    }

    fun showSnackbar(message: String, duration: Int) {
        Snackbar.make(rootView, message, duration).show()
    }

    final override fun getHolder(): NavViewHolder.Holder = views
}
