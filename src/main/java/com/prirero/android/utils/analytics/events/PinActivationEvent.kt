/*
 * Analytics event for PIN activation that fills a LoginProperty with the activation type, app
 * branding, login state and an optional error code.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

class PinActivationEvent(
        type: ActivationInfo.Type,
        appBranding: String,
        state: LoginProperty.State,
        errorCode: Int?
) : Event(PIN_ACTIVATION_EVENT), AnalyticEvent {

    init {
        initProperty(type, appBranding, state, errorCode)
    }

    private fun initProperty(type: ActivationInfo.Type, appBranding: String, state: LoginProperty.State, errorCode: Int?) {
        val data = LoginProperty()
        data.type = type
        data.appBranding = appBranding
        data.state = state
        // Assigned unconditionally, so a null errorCode is written through rather than skipped.
        data.errorCode = errorCode
        super.setProperty(data)
    }

    companion object {
        const val PIN_ACTIVATION_EVENT = "pin_activation_evt"
    }
}
