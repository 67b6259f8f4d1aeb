package common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.sanofi17.R

/**
 * The participants of a meeting block as a row of overlapping round avatars (pictures or
 * initials). Past [MAX_AVATARS] participants one last circle counts the others ("+2").
 */
class ParticipantsAvatarView(context: Context) : LinearLayout(context) {

    /** Participants shown or counted so far. */
    var addedParticipants = 0

    /** The id of the avatar added last. */
    var lastAvatarId = View.NO_ID

    /** The context the avatars are made in. */
    val avatarContext: Context
        get() = context

    private val avatarSize = (32 * resources.displayMetrics.density).toInt()

    private var overflowView: TextView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** The size of an avatar; each after the first overlaps the one before it by a quarter. */
    fun avatarLayoutParams(): LayoutParams = LayoutParams(avatarSize, avatarSize).apply {
        if (childCount > 0) marginStart = -avatarSize / 4
    }

    /** Adds a participant without a picture as a circle with the [initials]. */
    fun addInitialsAsTextView(initials: String) {
        addedParticipants++
        if (addedParticipants > MAX_AVATARS) {
            showOverflow()
            return
        }
        val avatar = circleText(initials)
        lastAvatarId = avatar.id
        addView(avatar)
    }

    /** Shows (or updates) the circle counting the participants past [MAX_AVATARS]. */
    fun showOverflow() {
        val overflow = overflowView ?: circleText("").also {
            overflowView = it
            addView(it)
        }
        overflow.text = "+${addedParticipants - MAX_AVATARS}"
    }

    private fun circleText(text: String) = TextView(context).apply {
        id = View.generateViewId()
        layoutParams = avatarLayoutParams()
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.circle)
        backgroundTintList = ColorStateList.valueOf(Color.GRAY)
        this.text = text
    }

    companion object {
        const val MAX_AVATARS = 4
    }
}
