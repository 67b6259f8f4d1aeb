package o

import android.view.View

/** The remove icon of a picked recipient's chip: takes the chip and its recipient away. */
class RemoveRecipientClickListener(
    private val navView: NewMessageFragmentView,
    private val chip: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        navView.removeRecipient(chip)
    }
}
