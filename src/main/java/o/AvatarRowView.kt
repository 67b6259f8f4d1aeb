/*
 * Row view that inflates its own layout and lets callers fill an avatar, name and description and
 * toggle a divider and overflow button; the overflow gets a click handler only through
 * setOverflowMenu.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.prirero.sanofi17.R

class AvatarRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    val avatar: ImageView
    val nameView: TextView
    val descriptionView: TextView
    private val divider: View
    val overflow: ImageView

    init {
        // Inflates the layout into this frame before the lookups below, which would otherwise find
        // no children.
        inflate(context, 2131624229, this)
        avatar = findViewById(R.id.avatar)
        nameView = findViewById(R.id.name)
        descriptionView = findViewById(R.id.description)
        divider = findViewById(R.id.divider)
        overflow = findViewById(R.id.overflow)
    }

    fun setAvatar(avatar: Bitmap) {
        this.avatar.setImageBitmap(avatar)
    }

    fun setName(name: String) {
        nameView.setText(name)
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }

    fun setDividerVisibility(visible: Boolean) {
        // INVISIBLE, not GONE, keeps the divider's space, so the row's layout does not shift when
        // it is hidden.
        divider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOverflowVisibility(visible: Boolean) {
        overflow.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOverflowMenu(popupMenu: PopupMenu) {
        // Shows the button itself, so no separate setOverflowVisibility call is needed; each call
        // replaces the earlier click listener.
        overflow.visibility = View.VISIBLE
        overflow.setOnClickListener(PopupMenuClickListener(popupMenu))
    }
}
