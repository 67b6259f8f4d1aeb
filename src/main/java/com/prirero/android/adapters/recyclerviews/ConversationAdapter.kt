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

import common.CharDecoder
import common.ChatRowLayout
import o.ReflectionCache as ClassResolver
import common.ContextResources
import app.ConversationViewModel
import shared.ErrorLogger
import common.IndexFilterIterator
import common.IndexPredicate
import common.IndexStream
import common.OptionalIndex
import common.ViewUtils

class ConversationAdapter(
    doc: MessageNavDoc,
    private val viewModel: ConversationViewModel,
    private val participantsPidAndNames: Map<String, String>,
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
) : RecyclerModelAdapter<ConversationRowInfo, ConversationAdapter.ConversationViewHolder>(doc as RenderableNavDoc) {

    private val myPid: String
        get() {
            val eventHolder = ServiceLocator.eventHolder().takeIf { ServiceLocator.eventHolder().hasEvent() }
            return eventHolder?.event?.pid ?: ""
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ConversationViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.listitem_chat, viewGroup, false)
        return ConversationViewHolder(itemView)
    }

    override fun onBindViewHolder(conversationViewHolder: ConversationViewHolder, position: Int) {
        val data = list[position]
        val previousData = if (position == 0) ConversationRowInfo() else list[position - 1]
        val nextData = if (position == lastPosition) ConversationRowInfo() else list[position + 1]
        setupViews(conversationViewHolder, data, previousData, nextData)

        val distinctSpacing = when (data.senderPid != previousData.senderPid || isNotification(data) || isNotification(previousData)) {
            true -> true
            false -> false
        }

        themeView(conversationViewHolder, data, distinctSpacing)
    }

    fun themeView(conversationViewHolder: ConversationViewHolder, data: ConversationRowInfo, distinctSpacing: Boolean) {
        super.themeView(conversationViewHolder, data)

        val rowDirectives = this.rowDirectives
        val bodyLayoutParams = conversationViewHolder.body.layoutParams as ChatRowLayout.LayoutParams
        val chatRowParams = conversationViewHolder.chatRow.layoutParams as ChatRowLayout.LayoutParams

        val bigMargin = (Resources.getSystem().displayMetrics.density * 16.0f).toInt()
        val smallMargin = (Resources.getSystem().displayMetrics.density * 8.0f).toInt()

        chatRowParams.topMargin = smallMargin

        conversationViewHolder.body.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        conversationViewHolder.body.compoundDrawablePadding = (Resources.getSystem().displayMetrics.density * 8.0f).toInt()

        (conversationViewHolder.time.layoutParams as? ChatRowLayout.LayoutParams)?.horizontalBias = 0.0f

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

                    ViewUtils.setVisible(conversationViewHolder.button,
                            isChatStart(data) && viewModel.isVideoCallEnabled && data.canJoinCall)

                    conversationViewHolder.button.setOnClickListener {
                        viewModel.navigateToMeetingRooms.call()
                    }
                }
                isDateNotification(data) -> {

                    conversationViewHolder.chatRow.background = null
                    chatRowParams.topMargin = bigMargin

                    (conversationViewHolder.time.layoutParams as? ChatRowLayout.LayoutParams)?.horizontalBias = 0.5f
                }
                isSystemNotification(data) ->
                {
                    conversationViewHolder.body.setTextColor(Color.WHITE)
                    conversationViewHolder.chatRow.background = ContextResources.getDrawable(conversationViewHolder.itemView.context, R.drawable.shape_chat_bubble_notification)
                    Themer.applyStyle("chat_notifications", conversationViewHolder.body, rowDirectives)
                }
            }
        } else {
            buildConversationMessage(conversationViewHolder, data, chatRowParams)
        }

        conversationViewHolder.body.layoutParams = bodyLayoutParams
        conversationViewHolder.chatRow.layoutParams = chatRowParams

        val messageMaxSize = getResources(conversationViewHolder).getDimension(R.dimen.chat_content_max_size).toInt()
        conversationViewHolder.body.maxWidth = messageMaxSize
    }

    private fun buildConversationMessage(holder: ConversationViewHolder, data: ConversationRowInfo, chatRowParams: ChatRowLayout.LayoutParams) {
        holder.body.autoLinkMask = Linkify.ALL
        val isDarkModeDefinedByApp = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

        if (isMessageMine(data)) {
            holder.chatRow.setBackground(
                    ContextResources.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_mine)?.apply {
                if (isDarkModeDefinedByApp) {
                    setTint(contrastModeHelper.resolveColor(ContrastModeColor.Background2))
                }
            })

            val textColor = if(isDarkModeDefinedByApp) contrastModeHelper.resolveColor(ContrastModeColor.Foreground1)
            else ContextResources.getColor(holder.itemView.context, R.color.conversation_self_text_color)
            holder.body.setTextColor(textColor)

            chatRowParams.horizontalBias = 1.0f

            val linkColor = if(isDarkModeDefinedByApp) contrastModeHelper.resolveColor(ContrastModeColor.Primary)
            else Color.WHITE
            holder.body.setLinkTextColor(linkColor)

        } else {
            holder.chatRow.setBackground(
                    ContextResources.getDrawable(holder.itemView.context, R.drawable.shape_chat_bubble_others)?.apply {
                if (isDarkModeDefinedByApp) {
                    setTint(contrastModeHelper.resolveColor(ContrastModeColor.Background2))
                }
            })

            val textColor = if(isDarkModeDefinedByApp) contrastModeHelper.resolveColor(ContrastModeColor.Foreground1)
            else ContextResources.getColor(holder.itemView.context, R.color.conversation_other_text_color)
            holder.body.setTextColor(textColor)

            chatRowParams.horizontalBias = 0.0f

            val linkColor = if(isDarkModeDefinedByApp) contrastModeHelper.resolveColor(ContrastModeColor.Primary)
            else Color.BLACK
            holder.body.setLinkTextColor(linkColor)
        }
    }

    fun setupViews(conversationViewHolder: ConversationViewHolder, data: ConversationRowInfo, previousData: ConversationRowInfo, nextData: ConversationRowInfo) {

        if (data.vote == UNREAD) { // mark as read if unread
            try {
                markAsRead(data)
            } catch (e: IOException) {
                ErrorLogger.log(e)
            }

        }

        ViewUtils.hide(conversationViewHolder.button)

        val isMine = isMessageMine(data)

        val hasSameAuthorAsPrevious = data.senderPid == previousData.senderPid
        val shouldShowUsername = !hasSameAuthorAsPrevious || isNotification(previousData)

        val isNotification = isNotification(data)
        val participantName = participantsPidAndNames[data.senderPid]


        if (!isNotification && !isMine && participantName != null) {

            val ssb = SpannableStringBuilder()

            if (shouldShowUsername) {
                ssb.run {
                    append(participantName)
                    setSpan(StyleSpan(Typeface.BOLD), 0, participantName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    append("\n")
                }
            }
            ssb.append(data.text)
            conversationViewHolder.body.text = ssb // Text in the message itself
        } else {
            if (isDateNotification(data)) {
                conversationViewHolder.body.text = data.dateText

            } else if (isSystemNotification(data)) {
                conversationViewHolder.body.text = data.systemText
            } else {
                conversationViewHolder.body.text = data.text
            }
        }

        if (!isNotification) {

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

        val hasSameTimestampAsNext = data.time == nextData.time
        ViewUtils.setVisible(conversationViewHolder.time, !isNotification && (!hasSameTimestampAsNext || data.isSending))
    }

    fun getResources(conversationViewHolder: ConversationViewHolder): Resources =
            conversationViewHolder.itemView.context.resources

    private fun isMessageMine(data: ConversationRowInfo): Boolean {
        return myPid == data.senderPid
    }

    private fun isNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.dateText) || !TextUtils.isEmpty(data.systemText)
    }

    private fun isDateNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.dateText)
    }

    private fun isSystemNotification(data: ConversationRowInfo): Boolean {
        return !TextUtils.isEmpty(data.systemText)
    }

    private fun isChatNotification(data: ConversationRowInfo): Boolean {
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
        conversationData.vote = IN_PROGRESS

        val messageId = conversationData.messageId
        val conversationId = conversationData.conversationId
        markAsRead(messageId, conversationId)
    }

    @Throws(IOException::class)
    private fun markAsRead(messageId: String, conversationId: String) {
        val messageReadInfo = HashMap<String, String>()
        messageReadInfo["parent_mail"] = messageId
        messageReadInfo["conversation_id"] = conversationId

        runMarkMessageReadAppScript(messageReadInfo)
    }

    private fun runMarkMessageReadAppScript(messageReadInfo: Map<String, Any>) {
        val markMessageAsRead = (navDoc as MessageNavDoc)
                .actions
                .markMessageAsRead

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

        // Integrity check: a cached result is reused while still fresh, otherwise it is recomputed and stored;
        // a mismatch in the result makes this call fail
        val refreshCheck = try {
            val storedValue = (ClassResolver.resolve(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 91,
                    7 - TextUtils.indexOf("", '0'),
                    ((android.os.Process.myPid() shr 22) + 43856).toChar()
            ) as Class<*>).getField(decodeLookupName((-encodedBytes[4]).toByte(), (encodedBytes[24] + 1).toByte(), (-encodedBytes[4]).toByte())).getLong(null)
            if (storedValue == -1L) {
                true
            } else {
                val deadChar = KeyEvent.getDeadChar(0, 0)
                val className = arrayOfNulls<Any>(1)
                decodeChars(deadChar, charArrayOf(), className)
                val lookupClass = Class.forName(className[0] as String)
                val measuredSize = View.MeasureSpec.getSize(0)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(measuredSize, charArrayOf(), methodName)
                storedValue + 1860L < (lookupClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val checkResult: Array<*>
        if (!refreshCheck) {
            val resultClass = ClassResolver.resolve(
                    View.resolveSize(0, 0) + 91,
                    8 - Drawable.resolveOpacity(0, 0),
                    (43856 - KeyEvent.normalizeMetaState(0)).toChar()
            ) as Class<*>
            val resultKey = encodedBytes[10]
            checkResult = resultClass.getField(decodeLookupName(resultKey, resultKey, (resultKey.toInt() or 0x1b).toByte())).get(null) as Array<*>
        } else {
            val checkValue = try {
                val lengthSeed = (cipherBytes[5] + 1).toByte()
                val baseSeed = (cipherBytes[5] + 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeBytes(lengthSeed.toShort(), (lengthSeed.toInt() or 0xe).toByte().toShort(), baseSeed, className)
                val checkClass = Class.forName(className[0] as String)
                val methodLengthSeed = (cipherBytes[5] + 1).toByte()
                val methodOffsetSeed = cipherBytes[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeBytes(methodLengthSeed.toShort(), methodOffsetSeed.toShort(), (-methodOffsetSeed).toByte(), methodName)
                checkClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            checkResult = try {
                (ClassResolver.resolve(
                        91 - (KeyEvent.getMaxKeyCode() shr 16),
                        AndroidCharacter.getMirror('0').code - 40,
                        (43856 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                ) as Class<*>)
                        .getMethod(decodeLookupName(encodedBytes[6], (-encodedBytes[46]).toByte(), encodedBytes[10]), Int::class.javaPrimitiveType)
                        .invoke(null, checkValue) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val resultClassSeed = (ViewConfiguration.getLongPressTimeout() shr 16) + 91
            val resultClassLength = View.MeasureSpec.getMode(0) + 8
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val resultClass = ClassResolver.resolve(
                    resultClassSeed,
                    resultClassLength,
                    (43857 - zoomControlsTimeout.sign).toChar()
            ) as Class<*>
            val resultKey = encodedBytes[10]
            resultClass.getField(decodeLookupName(resultKey, resultKey, (resultKey.toInt() or 0x1b).toByte())).set(null, checkResult)
            val currentValue: Long = try {
                val minVolume = AudioTrack.getMinVolume()
                val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                val className = arrayOfNulls<Any>(1)
                decodeChars(volumeSign, charArrayOf(), className)
                val lookupClass = Class.forName(className[0] as String)
                val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(absoluteGravity, charArrayOf(), methodName)
                lookupClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val uptimeMillis = SystemClock.uptimeMillis()
            val valueClass = ClassResolver.resolve(
                    92 - uptimeMillis.sign,
                    AndroidCharacter.getMirror('0').code - 40,
                    (43855 - ImageFormat.getBitsPerPixel(0)).toChar()
            ) as Class<*>
            valueClass.getField(decodeLookupName((-encodedBytes[4]).toByte(), (encodedBytes[24] + 1).toByte(), (-encodedBytes[4]).toByte())).set(null, currentValue)
        }
        val expected = (checkResult[1] as IntArray)[0]
        val actual = (checkResult[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(checkResult[2] as String)
            val values = IntArray(actual)
            val lastIndex = actual - 1
            values[lastIndex] = 1
            Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show()
        }

        if (TextUtils.isEmpty(newRowInfo.messageId))
        // message must be not empty
            return

        // Find among items in list one which has same messageId
        val replaceRange = IndexStream.range(list.size)
        val replacePredicate = IndexPredicate { index -> list[index].messageId == newRowInfo.messageId }
        val replaceCandidates = IndexStream(replaceRange.params, IndexFilterIterator(replaceRange.iterator, replacePredicate))
        val replaceMatch = if (replaceCandidates.iterator.hasNext()) {
            OptionalIndex.of(replaceCandidates.iterator.nextIndex())
        } else {
            OptionalIndex.empty()
        }
        var indexItemReplace = -1
        if (replaceMatch.isPresent) {
            indexItemReplace = replaceMatch.value
        }

        if (indexItemReplace != -1) {
            // replace one existing object
            replaceItem(newRowInfo, indexItemReplace)
            return
        }

        // if there are no messages to replace, add the new message
        // Find among items in list one which has more recent date
        val addRange = IndexStream.range(list.size)
        val addPredicate = IndexPredicate { index -> list[index].timestamp > newRowInfo.timestamp }
        val addCandidates = IndexStream(addRange.params, IndexFilterIterator(addRange.iterator, addPredicate))
        val addMatch = if (addCandidates.iterator.hasNext()) {
            OptionalIndex.of(addCandidates.iterator.nextIndex())
        } else {
            OptionalIndex.empty()
        }
        val size = list.size

        addItem(if (addMatch.isPresent) addMatch.value else size, newRowInfo)
    }

    fun getLastItem(): ConversationRowInfo {
        if(isEmpty()) throw IllegalStateException("Previous message is required to reply!")
        return getItem(lastPosition)
    }

    class ConversationViewHolder(itemView: View) : RecyclerModelAdapter.ViewHolder<ConversationRowInfo>(itemView) {

        val chatRow: ChatRowLayout = itemView.findViewById(R.id.chat_row)
        val body: TextView = itemView.findViewById(R.id.body)
        val time: TextView = itemView.findViewById(R.id.time)
        val button: MaterialButton = itemView.findViewById<MaterialButton>(R.id.join_video_chat).apply {
            text = ServiceLocator.translator().translate("video_calls.labels.join")
        }
    }

    companion object {

        protected val TAG = "ConversationAdapter"

        const val UNREAD_VALUE = "unread"
        const val READ_VALUE = "read"

        private const val IN_PROGRESS = "in_progress"
        private const val UNREAD = "unread"
        private const val TEXT_SIZE_NOTIFICATION = 12.0f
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

        private fun decodeChars(offset: Int, encoded: CharArray, out: Array<Any?>) {
            val decoderState = CharDecoder()
            var hiddenMessageHeaders = CharDecoder.decode(
                    decodeSeed xor 0x1bd8c383114e4d56L,
                    encoded,
                    offset
            )
            decoderState.index = 4
            while (decoderState.index < hiddenMessageHeaders.size) {
                decoderState.offset = decoderState.index - 4
                hiddenMessageHeaders[decoderState.index] =
                        (hiddenMessageHeaders[decoderState.index].code xor
                                hiddenMessageHeaders[decoderState.index % 4].code xor
                                (decoderState.offset * (decodeSeed xor 0x1bd8c383114e4d56L)).toInt()).toChar()
                decoderState.index++
            }
            out[0] = String(hiddenMessageHeaders, 4, hiddenMessageHeaders.size - 4)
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
