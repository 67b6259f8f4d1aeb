package common

import android.view.View
import android.widget.AdapterView
import com.prirero.android.models.Recipient
import o.NewMessageFragmentView

/** A suggestion picked in the recipients field of a new message becomes a recipient chip. */
class RecipientItemClickListener(private val navView: NewMessageFragmentView) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val recipient = parent.getItemAtPosition(position) as? Recipient ?: return
        navView.addRecipient(recipient)
    }
}
