/*
 * Fills one meeting block's views from its MeetingContent and then applies theme colours to them.
 * setupBlockView writes the title, location, date and time, hiding any that come out empty. It
 * matches the status text to a MeetingStatusType to choose a tinted icon, then builds a row of
 * participant avatars. Each avatar is either initials, added at once, or an image loaded
 * asynchronously whose callback adds a round image until PARTICIPANTS_LIMIT is reached, and shows
 * an overflow after that. The avatar row is put into the right-hand container right after the
 * loads start, so images arrive in a row that is already placed.
 */
package com.prirero.android.modules.meeting

import common.PrireRoApplication

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.meeting.data.MeetingContent
import com.prirero.android.modules.meeting.data.MeetingParticipant
import com.prirero.sanofi17.R
import com.makeramen.roundedimageview.RoundedImageView as CircleImageView
import app.ImageLoader
import common.ParticipantsAvatarView
import o.CaptureBitmapHelper.Companion.drawableToBitmap
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class MeetingBlockCreator() : NewBlockCreator<MeetingContent, MeetingBlockCreator.MeetingViewHolder>() {

    companion object {
        /**
         * Only successful image loads count toward this limit; initials avatars and failed loads
         * never increment addedParticipants.
         */
        private const val PARTICIPANTS_LIMIT = 4
    }

    override fun setupBlockView(): MeetingBlockCreator {
        // Base setup runs first, and the fields below are then written into the bound view holder.
        super.setupBlockView()
        val application = PrireRoApplication.instance

        viewHolder.apply {
            blockContent.apply {
                titleTextView.text = title
                // A plain circle that updateStatusImage later tints, so the status colour shows as
                // a coloured dot behind the icon.
                statusImageView.background = application.resources.getDrawable(R.drawable.circle, null)
                // Prefer the title of the meeting location, fall back to the plain location
                MeetingViewHolder.setTextOrHide(((meetingLocation as? Map<*, *>)?.getOrDefault("title", "") as? String)
                        ?.takeIf { it.isNotEmpty() } ?: location, locationTextView)
                // Both helpers return null for missing times, and setTextOrHide then makes the row
                // invisible.
                MeetingViewHolder.setTextOrHide(getDateFormatted(this), dateTextView)
                MeetingViewHolder.setTextOrHide(getStartAndEndTimeFormatted(this), timeTextView)

                // The match ignores case, so "Yes" or "YES" resolves to YES; a null or
                // unrecognised status gives UNKNOWN.
                val statusType: MeetingStatusType = MeetingStatusType.values()
                        .firstOrNull { MeetingStatusType.typeString(it).equals(this.status, true) }
                        ?: MeetingStatusType.UNKNOWN
                updateStatusImage(meetingStatusType = statusType)
                // Each setup call creates a new avatar row, and updateParticipantsContainerLayout
                // replaces whatever row was shown before.
                addParticipantsAvatar(ParticipantsAvatarView(application), participants)
            }
        }

        return this
    }

    fun updateStatusImage(meetingStatusType: MeetingStatusType) {
        // UNKNOWN falls through to the else branch and looks the same as MAYBE.
        when (meetingStatusType) {
            MeetingStatusType.YES -> setBackgroundTintAndImageDrawable(2131099798, R.drawable.ic_check)
            MeetingStatusType.NO -> setBackgroundTintAndImageDrawable(2131100043, R.drawable.ic_cross)
            MeetingStatusType.MAYBE -> setBackgroundTintAndImageDrawable(2131099796, R.drawable.ic_question_mark)
            else -> setBackgroundTintAndImageDrawable(2131099796, R.drawable.ic_question_mark)
        }
    }

    /**
     * Resources are resolved through the application instance rather than the view's context.
     */
    fun setBackgroundTintAndImageDrawable(@ColorRes backgroundColor: Int, @DrawableRes drawableRes: Int) {
        val application = PrireRoApplication.instance
        viewHolder.statusImageView?.backgroundTintList = ColorStateList.valueOf(application.resources.getColor(backgroundColor))
        viewHolder.statusImageView?.setImageDrawable(application.resources.getDrawable(drawableRes, null))
    }

    fun getStartAndEndTimeFormatted(blockContent: MeetingContent): String? {
        // Both times must be positive: a start of 0 returns null, which hides the time row even if
        // an end time is set.
        return blockContent.takeIf { it.startTime > 0 && it.endTime > 0 }?.let {
            // Times are epoch seconds, and DateTime uses the default time zone. In a UTC zone,
            // start 1 and end 3601 give "00:00 - 01:00".
            val dateStart = DateTime(TimeUnit.SECONDS.toMillis(it.startTime))
            val dateEnd = DateTime(TimeUnit.SECONDS.toMillis(it.endTime))
            val startTime = formatTime(dateStart.hourOfDay, dateStart.minuteOfHour)
            val endTime = formatTime(dateEnd.hourOfDay, dateEnd.minuteOfHour)
            "$startTime - $endTime"
        }
    }

    fun getDateFormatted(blockContent: MeetingContent): String? {
        return blockContent.takeIf { it.startTime > 0 }?.let {
            // LONG date style in the default locale and time zone; only startTime is used, so a
            // meeting that crosses midnight shows its start date.
            val dateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG)
            dateFormat.format(Date(TimeUnit.SECONDS.toMillis(it.startTime)))
        }
    }

    fun formatTime(hours: Int, minutes: Int): String {
        // Zero-pads both parts, so hours 9 and minutes 5 give "09:05".
        return String.format("%02d:%02d", hours, minutes)
    }

    /**
     * Initials are added right away in list order, while image avatars are added in the order
     * their loads complete, so the final order can differ from the list.
     */
    fun addParticipantsAvatar(viewUpdatePredicate: ParticipantsAvatarView, participants: List<MeetingParticipant>) {
        for (participant in participants) {
            if (participant.imageUrl.isBlank()) {
                // No image, compose avatar with name and last name initials
                viewUpdatePredicate.addInitialsAsTextView(getNameAndLastNameInitials(participant))
                continue
            }

            // One listener per participant; it captures that participant and the shared avatar
            // row.
            val requestListener = object : ImageLoader.ImageLoadListener() {
                override fun onLoadingComplete(drawable: Drawable?) {
                    // Check if we aren't using more images than we should
                    val bitmap = drawableToBitmap(drawable)
                    // The counter rises before the check, so with six successful loads the first
                    // four to finish get images and the fifth and sixth each call showOverflow.
                    viewUpdatePredicate.addedParticipants++

                    if (viewUpdatePredicate.addedParticipants <= PARTICIPANTS_LIMIT) {
                        val userImage = CircleImageView(viewUpdatePredicate.avatarContext).apply {
                            id = View.generateViewId()
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            layoutParams = viewUpdatePredicate.avatarLayoutParams()
                            cornerRadius = 30f
                            borderWidth = 2f
                            borderColor = Color.WHITE
                            // Mark the background as mutated once and refresh it
                            if (!mutatesBackground()) {
                                mutateBackground(true)
                                invalidate()
                            }
                            setTileModeX(Shader.TileMode.CLAMP)
                            setTileModeY(Shader.TileMode.CLAMP)
                            setOval(true)
                        }

                        // Each new image overwrites lastAvatarId, so it ends up holding the most
                        // recently added image's id.
                        viewUpdatePredicate.lastAvatarId = userImage.id
                        userImage.setImageBitmap(bitmap)
                        viewUpdatePredicate.addView(userImage)
                    } else {
                        viewUpdatePredicate.showOverflow()
                    }
                }

                override fun onLoadingFailed(e: Exception?) {
                    // Fallback to the first letter of the name
                    viewUpdatePredicate.addInitialsAsTextView(participant.name.firstOrNull()?.toString() ?: "?")
                }
            }

            with(viewUpdatePredicate.context) {
                // The callbacks may run after addParticipantsAvatar has returned.
                ImageLoader.loadDrawable(participant.imageUrl, this, listener = requestListener)
            }
        }

        // Runs as soon as the loads are started, without waiting for them to finish.
        updateParticipantsContainerLayout(viewUpdatePredicate)
    }

    fun updateParticipantsContainerLayout(viewUpdatePredicate: ParticipantsAvatarView) {
        // Update container and include all avatars
        viewHolder.rightLinearLayout?.removeAllViews()
        viewHolder.rightLinearLayout?.addView(viewUpdatePredicate)
    }

    fun getNameAndLastNameInitials(participant: MeetingParticipant): String {
        return when {
            // Two letters when both names are present: "anna" and "lee" give "AL". Otherwise it
            // uses the first character of fullName, and "?" when all of them are blank.
            participant.name.isNotBlank() && participant.lastName.isNotBlank() -> "${participant.name[0].toUpperCase()}${participant.lastName[0].toUpperCase()}"
            participant.fullName.isNotBlank() -> participant.fullName[0].toUpperCase().toString()
            else -> "?"
        }
    }

    override fun themeBlockView(): MeetingBlockCreator {
        // All four text views use the "title" directive with Foreground1; only the title is then
        // made bold.
        Themer.applyText("title", viewHolder.titleTextView, blockDirectives, ContrastModeColor.Foreground1)
        // Takes the typeface applyText left on the view and adds bold to it.
        viewHolder.titleTextView.setTypeface(viewHolder.titleTextView.typeface, Typeface.BOLD)
        Themer.applyText("title", viewHolder.locationTextView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.applyText("title", viewHolder.dateTextView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.applyText("title", viewHolder.timeTextView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.applyView(viewHolder.blockView, blockDirectives, ContrastModeColor.Background3)
        return this
    }

    class MeetingViewHolder(blockViewGroup: ViewGroup) : BlockCreator.BlockViewHolder(blockViewGroup) {

        /**
         * Each id must exist in the inflated layout; if one is missing, `!!` throws when the
         * holder is built.
         */
        val titleTextView: TextView = blockViewGroup.findViewById(R.id.titleTextView)!!
        val locationTextView: TextView = blockViewGroup.findViewById(R.id.locationTextView)!!
        val dateTextView: TextView = blockViewGroup.findViewById(R.id.dateTextView)!!
        val timeTextView: TextView = blockViewGroup.findViewById(R.id.timeTextView)!!
        val statusImageView: ImageView = blockViewGroup.findViewById(R.id.statusImageView)!!
        val rightLinearLayout: LinearLayout = blockViewGroup.findViewById(R.id.rightLinearLayout)!!

        companion object {
            fun setTextOrHide(updateText: String?, view: TextView) {
                // Null or empty text makes the view INVISIBLE, which keeps its layout space and
                // leaves its old text unchanged.
                view.visibility = updateText?.takeIf { it.isNotEmpty() }?.let {
                    view.text = it
                    View.VISIBLE
                } ?: View.INVISIBLE
            }
        }
    }

}
