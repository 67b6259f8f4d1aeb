package com.prirero.android.eventlist

/** The image of event [eid] on its node: [apiUrl] is the node's API root ("<nodeUrl>/api/v1/"). */
fun eventImageUrl(apiUrl: String, eid: String?): String = "${apiUrl}eid/$eid/image"
