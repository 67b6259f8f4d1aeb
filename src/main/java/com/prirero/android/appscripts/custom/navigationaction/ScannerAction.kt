package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TranslationSource as LocalizationHelper

/** Opens the scanner's nav doc [scannerConfig]; without one the script is not answered here. */
class ScannerAction(private val scannerConfig: Map<String, Any?>?) : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, localizationHelper: LocalizationHelper): Map<String, Any>? {
        val config = scannerConfig ?: return null
        return wrapAsMapOfEvents(listOf(mapOf("method" to "openNav", "params" to config)))
    }
}
