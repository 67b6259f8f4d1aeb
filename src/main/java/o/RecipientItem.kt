/*
 * Wraps a Recipient as a ListItem whose text form is the recipient's own.
 */
package o

import com.prirero.android.models.Recipient

data class RecipientItem(
    val recipient: Recipient
) : ListItem {
    override fun toString(): String {
        return recipient.toString()
    }
}
