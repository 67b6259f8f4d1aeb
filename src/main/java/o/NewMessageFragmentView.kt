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
import androidx.fragment.app.FragmentManager
import com.fasterxml.jackson.databind.node.NullNode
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
) : NavDocFragmentView<MessageNavDoc, NewMessageNavFragment>(fragment, doc, view), RecipientPicker.Listener {

    inner class Views(view: View) : NavDocFragmentView.ViewHolder(view) {
        val scrollView = root.findViewById<ScrollView>(R.id.newMessageSV)
        val autocompleteContainer = root.findViewById<PrireRoEditText>(R.id.autocompleteContainer)
        val actionEditText = root.findViewById<ActionEditText>(R.id.action_edit_text)
    }

    companion object {
        private val TAG = "NewMessageFragmentView"
    }

    /**
     * Must be assigned before the first addRecipient call, which removes the recipient from it.
     */
    lateinit var adapter: ArrayAdapter<Recipient>

    var views = Views(view)

    /**
     * Super theming still runs; every call is also logged.
     */
    final override fun applyTheming() {
        super.applyTheming()
        ErrorLogger.log(
            TAG,
            "Trying to use theming, but expected no theming for : ${this.javaClass.simpleName}"
        )
    }

    final override fun setUp() {
        super.setUp()
    }

    val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    var addedRecipients: MutableList<Recipient> = mutableListOf()

    /**
     * Rebuilt on every call, so it always matches addedRecipients.
     */
    fun getRecipientIds(): Set<String> {
        return addedRecipients.map { recipient ->
            recipient.id
        }.toHashSet()
    }

    open fun addRecipient(recipient: Recipient) {
        val event: PrireRoEvent = ServiceLocator.eventStore().event
        // The user's own pid and already added ids are skipped, so no chip is ever duplicated.
        if (recipient.id == event.pid) return
        if (getRecipientIds().contains(recipient.id)) return
        // Inflated unattached so the container's layout params apply; it is added by hand below.
        val v = LayoutInflater.from(rootView.context).inflate(
            R.layout.selected_recipient,
            views.autocompleteContainer,
            false
        ) as ViewGroup
        val recipientTextView = v.findViewById<TextView>(R.id.text)
        recipientTextView.text = recipient.token
        Themer.applyColor(null, recipientTextView, NullNode.instance, ContrastModeColor.Foreground1)
        val recipientIconView = v.findViewById<ImageView>(R.id.icon)
        recipientIconView.imageTintList =
            ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground2, Color.WHITE))

        v.findViewById<View>(R.id.icon).setOnClickListener(RemoveRecipientClickListener(this, v))
        addedRecipients.add(recipient)
        // Keeps the recipient on the chip view.
        v.tag = recipient
        // Index 0 puts the newest chip first.
        views.autocompleteContainer.chipContainer.addView(v, 0)
        // The recipient is no longer offered by the adapter once chosen.
        adapter.remove(recipient)
        views.autocompleteContainer.setText("")
    }

    fun showError(throwable: Throwable) {
        // Reported before the toast is shown.
        ErrorReporter.report(throwable)
        val manager: FragmentManager = fragmentManager
        ErrorToaster.show(
            manager,
            1281,
            "conversation_nav.start_conversation_failed",
            null,
            null
        )
    }

    final override fun provideViews(): NavDocFragmentView.ViewHolder = views
}
