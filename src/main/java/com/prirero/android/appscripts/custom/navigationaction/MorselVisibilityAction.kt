/*
 * Decides whether a morsel is visible for the user of an event, using "targets" and "exceptions"
 * strings from the app script's params. A definite targeting answer produces the params' "data"
 * map with a "visible" flag added. Any other answer produces null.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.TargetingResult
import com.prirero.android.models.AppScriptInfo
import o.TranslationSource as LocalizationHelper
import o.FeatureConfig as ConfigurationManager

/**
 * Evaluates morsel visibility
 */
class MorselVisibilityAction : NavigationAction() {

    override fun handleSourceLoad(event: PrireRoEvent, appScriptInfo: AppScriptInfo, localizationHelper: LocalizationHelper, configurationManager: ConfigurationManager): Map<String, Any>? {

        // Missing or non-String values become empty strings before being handed to isUserTargeted.
        val targets = appScriptInfo.params?.get("targets") as? String ?: ""
        val exceptions = appScriptInfo.params?.get("exceptions") as? String ?: ""

        val liveMorselVisibility = event.isUserTargeted(targets, exceptions)

        // Any result besides Targeted or NotTargeted yields null rather than a visibility value.
        return when (liveMorselVisibility) {
            TargetingResult.Targeted -> response(appScriptInfo, true)
            TargetingResult.NotTargeted -> response(appScriptInfo, false)
            else -> null
        }
    }

    private fun response(appScriptInfo: AppScriptInfo, visible: Boolean): Map<String, Any> {
        val response = mutableMapOf<String, Any>()
        // Data is copied first and "visible" is set afterwards. For example, data {"visible":
        // false, "id": 3} on a targeted user returns {"visible": true, "id": 3}.
        response.putAll(appScriptInfo.params?.get("data") as? Map<String, Any> ?: emptyMap())
        response["visible"] = visible
        return response
    }

}
