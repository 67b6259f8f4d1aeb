package com.prirero.android.appscripts.custom.navigationaction.opendocument

import com.prirero.android.domain.data.model.PrireRoEvent

/** Opening a meeting has no answer on the device: the script goes to the server. */
data class MeetingCustomAction(val event: PrireRoEvent, val params: Map<String, Any?>) : CustomAppScriptAction() {

    override fun getResponse(): Map<String, Any>? = null
}
