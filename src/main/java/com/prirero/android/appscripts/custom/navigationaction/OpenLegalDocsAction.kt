/*
 * Turns an app script's params into the events map for the showLegalRequirements method. The map
 * carries the url and, when present, an integer tab id. A missing or non-String url produces an
 * empty events list instead.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo

import o.TranslationSource as LocalizationHelper

internal object OpenLegalDocsAction: NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        appScriptInfo: AppScriptInfo,
        trHelper: LocalizationHelper
    ): Map<String, Any> = appScriptInfo.params?.get("url")?.let {
        // A url of any type other than String is treated exactly like an absent one.
        val url = it as? String
        if (url != null) {
            val urlParams = mutableMapOf<String, Any>("url" to url)
            appScriptInfo.params?.get("_tab_id")?.let {
                // A tab id that is not an Int is dropped quietly, and the url is still sent.
                val tabId = it as? Int
                if (tabId != null) {
                    urlParams["_tab_id"] = tabId
                }
            }
            val methodParams = mapOf(
                "method" to "showLegalRequirements",
                "params" to urlParams
            )
            listOf(methodParams).wrapAsMapOfEvents()
        } else {
            mapOf("events" to emptyList<Map<String, Any?>>())
        }
    } ?: mapOf("events" to emptyList<Map<String, Any?>>())
}
