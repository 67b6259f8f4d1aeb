/*
 * Binds conversation rows (chat messages, date separators, system notices and call events) into
 * RecyclerView items, placing each bubble left, right or centred and styling it for the app's
 * contrast mode. onBindViewHolder looks at the rows before and after each position; setupViews
 * fills in the text, sender name and time label, then themeView sets margins, bubble backgrounds
 * and the join-call button. Binding an unread row also marks it read: its vote becomes in_progress
 * and the navdoc's markMessageAsRead app script runs. addMessage keeps the list ordered by
 * timestamp and replaces any row that has the same messageId.
 */
package com.prirero.android.adapters.recyclerviews

import common.ServiceLocator



import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.button.MaterialButton
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.sanofi17.R

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import kotlin.math.sign

import androidx.constraintlayout.widget.ConstraintLayout as ChatRowLayout
import androidx.core.content.ContextCompat as ContextResources
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.ConversationViewModel
import shared.ErrorLogger
import java.util.stream.IntStream

class ConversationAdapter(
    doc: MessageNavDoc,
    private val viewModel: ConversationViewModel,
    private val participantsPidAndNames: Map<String, String>,
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
) : RecyclerModelAdapter<ConversationRowInfo, ConversationAdapter.ConversationViewHolder>(doc as RenderableNavDoc) {

    /**
     * Read fresh from the event holder on every access; when no event is held it is an empty
     * string, so only rows with an empty senderPid would then count as mine.
     */
    private val myPid: String
        get() {
            val eventHolder = ServiceLocator.eventHolder().takeIf { ServiceLocator.eventHolder().hasEvent() }
            return eventHolder?.event?.pid ?: ""
        }

    /**
     * Inflated with attachToRoot false because the RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ConversationViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.listitem_chat, viewGroup, false)
        return ConversationViewHolder(itemView)
    }

    /**
     * setupViews must run before themeView, because buildConversationMessage linkifies whatever
     * text setupViews has just put into the body.
     */
    override fun onBindViewHolder(conversationViewHolder: ConversationViewHolder, position: Int) {
        val data = list[position]
        // At the first and last positions a freshly constructed ConversationRowInfo stands in as
        // the neighbour, so the senderPid and time comparisons need no bounds checks.
        val previousData = if (position == 0) ConversationRowInfo() else list[position - 1]
        val nextData = if (position == lastPosition) ConversationRowInfo() else list[position + 1]
        setupViews(conversationViewHolder, data, previousData, nextData)

        // Extra spacing applies when the sender changes or when this row or the previous one is a
        // notification; for example, two messages in a row from the same pid get false. Only
        // call-event rows use this flag in themeView.
        val distinctSpacing = when (data.senderPid != previousData.senderPid || isNotification(data) || isNotification(previousData)) {
            true -> true
            false -> false
        }

        themeView(conversationViewHolder, data, distinctSpacing)
    }

    /**
     * Recycled holders keep whatever an earlier row left on them, so the top margin, compound
     * drawable, drawable padding and time bias are reset before the row's own case is applied.
     */
    fun themeView(conversationViewHolder: ConversationViewHolder, data: ConversationRowInfo, distinctSpacing: Boolean) {
        // Base styling runs first; everything below overrides it for this row type.
        super.themeView(conversationViewHolder, data)

        val rowDirectives = this.rowDirectives
        val bodyLayoutParams = conversationViewHolder.body.layoutParams as ChatRowLayout.LayoutParams
        val chatRowParams = conversationViewHolder.chatRow.layoutParams as ChatRowLayout.LayoutParams

        // Margins are 16dp and 8dp converted with the system density; on a density 2.0 screen that
        // gives 32 and 16 pixels.
        val bigMargin = (Resources.getSystem().displayMetrics.density * 16.0f).toInt()
        val smallMargin = (Resources.getSystem().displayMetrics.density * 8.0f).toInt()

        chatRowParams.topMargin = smallMargin

        conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        conversationViewHolder.body.compoundDrawablePadding = (Resources.getSystem().displayMetrics.density * 8.0f).toInt()

        (conversationViewHolder.time.layoutParams as? ChatRowLayout.LayoutParams)?.horizontalBias = 0.0f

        // Notifications start centred (bias 0.5) with smaller text. The call-event branch then
        // calls buildConversationMessage, which moves the bias back to 1.0 or 0.0 by sender. Call
        // events are reached only when the row also has dateText or systemText, and the call check
        // wins over the date and system checks.
        if (isNotification(data)) {
            chatRowParams.horizontalBias = 0.5f
            conversationViewHolder.body.textSize = TEXT_SIZE_NOTIFICATION

            when {
                isChatNotification(data) -> {

                    chatRowParams.topMargin = if(distinctSpacing) bigMargin else smallMargin

                    buildConversationMessage(conversationViewHolder, data, chatRowParams)

                    if (isMessageMine(data))
                        conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_white, 0, 0, 0)
                    else
                        conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_webcam_black, 0, 0, 0)

                    // setupViews has already hidden the button; it comes back only for callstart
                    // rows when video calls are enabled and the row allows joining.
                    conversationViewHolder.button.isVisible =
                            isChatStart(data) && viewModel.isVideoCallEnabled && data.canJoinCall

                    conversationViewHolder.button.setOnClickListener {
                        viewModel.navigateToMeetingRooms.call()
                    }
                }
                isDateNotification(data) -> {

                    // Date rows drop the bubble background and always get the big top margin.
                    conversationViewHolder.chatRow.background = null
                    chatRowParams.topMargin = bigMargin

                    (conversationViewHolder.time.layoutParams as? ChatRowLayout.LayoutParams)?.horizontalBias = 0.5f
                }
                isSystemNotification(data) ->
                {
                    // System notices use white text on the notification bubble; the Themer call
                    // comes after and can restyle that text when row directives exist.
                    conversationViewHolder.body.setTextColor(Color.WHITE)
                    conversationViewHolder.chatRow.background = ContextResources.getDrawable(conversationViewHolder.itemView.context, R.drawable.shape_chat_bubble_notification)
                    rowDirectives?.let { Themer.applyText("chat_notifications", conversationViewHolder.body, it, null) }
                }
            }
        } else {
            buildConversationMessage(conversationViewHolder, data, chatRowParams)
        }

        // Reassigning the params makes the changed margins and biases take effect.
        conversationViewHolder.body.layoutParams = bodyLayoutParams
        conversationViewHolder.chatRow.layoutParams = chatRowParams

        // Every row, notification or not, is capped to the chat_content_max_size dimension.
        val messageMaxSize = getResources(conversationViewHolder).getDimension(R.dimen.chat_content_max_size).toInt()
        conversationViewHolder.body.maxWidth = messageMaxSize
    }

    /**
     * Own messages use the "mine" bubble aligned right (bias 1.0); everyone else's use the
     * "others" bubble aligned left (bias 0.0). When the contrast helper's appearance is not
     * Default, the bubble is tinted Background2 and text and link colours come from the helper.
     * Otherwise resource text colours are used, with white links for own messages and black links
     * for others.
     */
    private fun buildConversationMessage(holder: ConversationViewHolder, data: ConversationRowInfo, chatRowParams: ChatRowLayout.LayoutParams) {
        // Linkify scans the text already in the body, turning URLs, emails, phone numbers and
        // addresses into links.
        Linkify.addLinks(holder.body, Linkify.ALL)
        val isDarkModeDefinedByApp = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

        if (isMessageMine(data)) {
            holder.chatRow.setBackground(
                    ContextResources.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_mine)?.apply {
                if (isDarkModeDefinedByApp) {
                    setTint(contrastModeHelper.getColor(ContrastModeColor.Background2))
                }
            })

            val textColor = if(isDarkModeDefinedByApp) contrastModeHelper.getColor(ContrastModeColor.Foreground1)
            else ContextResources.getColor(holder.itemView.context, R.color.conversation_self_text_color)
            holder.body.setTextColor(textColor)

            chatRowParams.horizontalBias = 1.0f

            val linkColor = if(isDarkModeDefinedByApp) contrastModeHelper.getColor(ContrastModeColor.Primary)
            else Color.WHITE
            holder.body.setLinkTextColor(linkColor)

        } else {
            holder.chatRow.setBackground(
                    ContextResources.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_others)?.apply {
                if (isDarkModeDefinedByApp) {
                    setTint(contrastModeHelper.getColor(ContrastModeColor.Background2))
                }
            })

            val textColor = if(isDarkModeDefinedByApp) contrastModeHelper.getColor(ContrastModeColor.Foreground1)
            else ContextResources.getColor(holder.itemView.context, R.color.conversation_other_text_color)
            holder.body.setTextColor(textColor)

            chatRowParams.horizontalBias = 0.0f

            val linkColor = if(isDarkModeDefinedByApp) contrastModeHelper.getColor(ContrastModeColor.Primary)
            else Color.BLACK
            holder.body.setLinkTextColor(linkColor)
        }
    }

    fun setupViews(conversationViewHolder: ConversationViewHolder, data: ConversationRowInfo, previousData: ConversationRowInfo, nextData: ConversationRowInfo) {

        // Only rows whose vote is exactly "unread" trigger marking. markAsRead switches the vote
        // to in_progress first, so later rebinds of the same row do not send it again.
        if (data.vote == UNREAD) { // mark as read if unread
            try {
                markAsRead(data)
            } catch (e: IOException) {
                ErrorLogger.log(e)
            }

        }

        // Hidden on every bind; themeView shows it again only for call-start rows.
        conversationViewHolder.button.isVisible = false

        val isMine = isMessageMine(data)

        val hasSameAuthorAsPrevious = data.senderPid == previousData.senderPid
        // The sender's name is shown for the first message of a run from one sender, and also
        // after a notification row. For example, pid A, A, A shows the name only on the first row.
        val shouldShowUsername = !hasSameAuthorAsPrevious || isNotification(previousData)

        val isNotification = isNotification(data)
        val participantName = participantsPidAndNames[data.senderPid]


        // Only other people's non-notification messages with a known participant name get the name
        // prefix; a sender missing from the map falls back to plain text.
        if (!isNotification && !isMine && participantName != null) {

            val ssb = SpannableStringBuilder()

            if (shouldShowUsername) {
                ssb.run {
                    append(participantName)
                    // The bold span covers only the name; the newline and the message body stay
                    // regular weight.
                    setSpan(StyleSpan(Typeface.BOLD), 0, participantName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    append("\n")
                }
            }
            ssb.append(data.text)
            conversationViewHolder.body.text = ssb // Text in the message itself
        } else {
            // When both are set, dateText takes precedence over systemText.
            if (isDateNotification(data)) {
                conversationViewHolder.body.text = data.dateText

            } else if (isSystemNotification(data)) {
                conversationViewHolder.body.text = data.systemText
            } else {
                conversationViewHolder.body.text = data.text
            }
        }

        if (!isNotification) {

            // While a message is still sending, the time label shows the translated sending label
            // instead of the message time.
            when (data.isSending) {
                true -> {
                    val sending = ServiceLocator.translator().translate(SENDING_KEY)
                    conversationViewHolder.time.text =
                            when (sending) {
                                SENDING_KEY -> ServiceLocator.translator().translate(SENDING_KEY)
                                else -> sending
                            }
                }
                false -> conversationViewHolder.time.text = data.time
            }
        }

        // The time label is hidden when the next row has the same time text, so only the last row
        // of a run shows it; sending rows always show their label. For example, times 10:01,
        // 10:01, 10:02 hide only the first label.
        val hasSameTimestampAsNext = data.time == nextData.time
        conversationViewHolder.time.isVisible = !isNotification && (!hasSameTimestampAsNext || data.isSending)
    }

    fun getResources(conversationViewHolder: ConversationViewHolder): Resources =
            conversationViewHolder.itemView.context.resources

    private fun isMessageMine(data: ConversationRowInfo): Boolean {
        return myPid == data.senderPid
    }

    private fun isNotification(data: ConversationRowInfo): Boolean {
        // A row is a notification when dateText or systemText is non-empty; TextUtils.isEmpty
        // treats null as empty.
        return !TextUtils.isEmpty(data.dateText) || !TextUtils.isEmpty(data.systemText)
    }

    private fun isDateNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.dateText)
    }

    private fun isSystemNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.systemText)
    }

    private fun isChatNotification(data: ConversationRowInfo): Boolean {
        // Any of the four call callType values makes a call-event row.
        return "callstart" == data.callType || "callstop" == data.callType || "calljoin" == data.callType || "callpart" == data.callType
    }

    private fun isChatStart(data: ConversationRowInfo): Boolean {
        return "callstart" == data.callType
    }

    /** marks this conversation as read.
     * It is private and is set to be run only in setupViews as for now it is the only place from where markAsRead is called
     */
    @Throws(IOException::class)
    private fun markAsRead(conversationData: ConversationRowInfo) {
        // The vote changes before the request goes out. Failures inside the app script call are
        // logged and not rethrown, so the row stays in_progress and is not retried on rebind.
        conversationData.vote = IN_PROGRESS

        val messageId = conversationData.messageId
        val conversationId = conversationData.conversationId
        markAsRead(messageId, conversationId)
    }

    @Throws(IOException::class)
    private fun markAsRead(messageId: String, conversationId: String) {
        // The script's messageReadInfo payload is keyed parent_mail and conversation_id.
        val messageReadInfo = HashMap<String, String>()
        messageReadInfo["parent_mail"] = messageId
        messageReadInfo["conversation_id"] = conversationId

        runMarkMessageReadAppScript(messageReadInfo)
    }

    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any>) {
        // The cast holds because the constructor takes a MessageNavDoc and passes it to the base
        // class.
        val markMessageAsRead = (navDoc as MessageNavDoc)
                .actions
                .markMessageAsRead

        // The result of cloneParams() is extended with the read info and version 4, then assigned
        // back onto the action, so the action carries the arguments of the latest marked message.
        val args = markMessageAsRead.cloneParams().apply {
            put("messageReadInfo", messageReadInfo)
            put("version", 4)
        }
        markMessageAsRead.params = args

        try {
            val appScriptsExecutor = ServiceLocator.appScriptsExecutor()
            appScriptsExecutor.executeAppScript(markMessageAsRead)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * This method determines if the message should be added or if it should replace an older object
     * @see replaceItem
     * @param newRowInfo the new object
     */
    fun addMessage(newRowInfo: ConversationRowInfo) {

        // Rows without a messageId are dropped, because matching and replacement depend on it.
        if (TextUtils.isEmpty(newRowInfo.messageId))
        // message must be not empty
            return

        // Find among items in list one which has same messageId
        val replaceMatch = IntStream.range(0, list.size)
                .filter { index -> list[index].messageId == newRowInfo.messageId }
                .findFirst()
        // -1 means no existing row has this messageId.
        var indexItemReplace = -1
        if (replaceMatch.isPresent) {
            indexItemReplace = replaceMatch.asInt
        }

        if (indexItemReplace != -1) {
            // replace one existing object
            replaceItem(newRowInfo, indexItemReplace)
            return
        }

        // if there are no messages to replace, add the new message
        // Find among items in list one which has more recent date
        val addMatch = IntStream.range(0, list.size)
                .filter { index -> list[index].timestamp > newRowInfo.timestamp }
                .findFirst()
        // The insertion index is the first row with a strictly later timestamp, or the end. For
        // example, with timestamps 10, 20, 30 a new 20 goes to index 2, after the existing 20.
        val size = list.size

        addItem(if (addMatch.isPresent) addMatch.asInt else size, newRowInfo)
    }

    fun getLastItem(): ConversationRowInfo {
        // Throws rather than returning a placeholder, so callers must have at least one row.
        if(isEmpty()) throw IllegalStateException("Previous message is required to reply!")
        return getItem(lastPosition)
    }

    /**
     * requireViewById throws if listitem_chat lacks any of these ids; the join button's label is
     * translated once, when the holder is created.
     */
    class ConversationViewHolder(itemView: View) : RecyclerModelAdapter.ViewHolder<ConversationRowInfo>(itemView) {

        val chatRow: ChatRowLayout = ViewCompat.requireViewById(itemView, R.id.chat_row)
        val body: TextView = ViewCompat.requireViewById(itemView, R.id.body)
        val time: TextView = ViewCompat.requireViewById(itemView, R.id.time)
        val button: MaterialButton = ViewCompat.requireViewById<MaterialButton>(itemView, R.id.join_video_chat).apply {
            text = ServiceLocator.translator().translate("video_calls.labels.join")
        }
    }

    companion object {

        protected val TAG = "ConversationAdapter"

        /**
         * UNREAD_VALUE and the private UNREAD hold the same string; setupViews compares against
         * UNREAD.
         */
        const val UNREAD_VALUE = "unread"
        const val READ_VALUE = "read"

        private const val IN_PROGRESS = "in_progress"
        private const val UNREAD = "unread"
        /**
         * TextView's float textSize setter reads this value in sp.
         */
        private const val TEXT_SIZE_NOTIFICATION = 12.0f
        /**
         * Translator key for the label shown while a message is sending.
         */
        private const val SENDING_KEY = "newmessage_nav.sending"

        // Lookup data for the integrity check
        val encodedBytes: ByteArray = byteArrayOf()
        const val encodedBytesCount = 35
        private val cipherBytes: ByteArray = byteArrayOf()
        const val remoteActionKey = 0x5f

        private var decodeSeed: Long = 0L

        init {
            decodeSeedInit()
        }

        private fun decodeLookupName(startSeed: Byte, lengthSeed: Byte, charSeed: Byte): String {
            var startIndex = 27 - startSeed
            val length = 33 - lengthSeed
            val tmp = encodedBytes
            var lastCh = 119 - charSeed * 2
            val value = ByteArray(length)
            var index2 = 0
            if (tmp == null) {
                lastCh += -(length - 1) + 3
                startIndex++
            }
            while (true) {
                value[index2] = lastCh.toByte()
                if (index2 == length - 1) {
                    return String(value, Charsets.ISO_8859_1)
                }
                lastCh += -tmp[startIndex++] + 3
                index2++
            }
        }

        private fun decodeSeedInit() {
            decodeSeed = 5396666460890112236L
        }

        private fun decodeBytes(lengthSeed: Short, startOffset: Short, base: Byte, out: Array<Any?>) {
            val length = lengthSeed * 4 + 16
            val value = ByteArray(length)
            var it = 0
            var storedByte = 106 - base
            it = (it + startOffset) + 4
            val tmp = cipherBytes
            var index = 0
            if (tmp == null) {
                storedByte = length + it + 2
            }
            while (true) {
                value[index] = storedByte.toByte()
                index++
                it++
                if (index == length) {
                    out[0] = String(value, Charsets.ISO_8859_1)
                    return
                }
                storedByte += tmp[it] + 2
            }
        }
    }
}
