package com.prirero.android.services.gcm.content

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import java.io.Serializable

/**
 * A chat message push: the event and person it is for, and its [MessageData] (the notification to
 * show, the app scripts that build it and the one that handles the message).
 */
class DisplayMessageContent(
    private val eventId: String?,
    private val personId: String?,
    val data: MessageData,
) : Serializable, TargetEventInfo {

    override fun getEventId(): String? = eventId

    override fun getPersonId(): String? = personId

    class MessageData(
        val notificationId: Int,
        val message: String?,
        val notificationJsInfo: AppScriptInfo?,
        val handleMessageJsInfo: AppScriptInfo?,
    ) : Serializable
}
