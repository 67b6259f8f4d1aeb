package com.prirero.android

import android.content.Intent
import android.os.Bundle
import o.`AndroidView_androidKt$AndroidView$2$5`

internal class IntentNavDirections(private val intent: Intent) : `AndroidView_androidKt$AndroidView$2$5` {

    override val actionId: Int
        get() = intent.getIntExtra("NAV_DIRECTIONS_ID", -1)

    override val arguments: Bundle?
        get() = intent.getBundleExtra("NAV_DIRECTIONS_BUNDLE")

}
