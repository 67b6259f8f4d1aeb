package com.prirero.android.services.gcm.content

import com.prirero.android.models.AppScriptInfo
import java.io.Serializable

/**
 * A chat message push: the event and person it is for, and its [MessageData] (the notification to
 * show, the app scripts that build it and the one that handles the message).
 */
class DisplayMessageContent(
    val eventId: String?,
    val personId: String?,
    val data: MessageData,
) : Serializable {

    class MessageData(
        val notificationId: Int,
        val message: String?,
        val notificationJsInfo: AppScriptInfo?,
        val handleMessageJsInfo: AppScriptInfo?,
    ) : Serializable
}
