/*
 * On click, sets the dialog's color option to the enum entry at the holder's adapter position,
 * then refreshes the page background for that position.
 */
package o

import android.view.View
import com.pspdfkit.document.editor.page.NewPageDialog

class PageColorClickListener(private val holder: NewPageDialog.write) : View.OnClickListener {

    override fun onClick(view: View?) {
        val holder = holder
        holder.`this$0`.colorOption = NewPageDialog.ColorOption.values()[holder.adapterPosition]
        holder.`this$0`.refreshPageBackgroundColor(holder.adapterPosition)
    }
}
