/*
 * Produces the event that opens the current user's profile page, keyed by the event's pid. A
 * "presentNav" param switches the method from "openNav" to "presentNav". A "_nav_id" param makes
 * the page modal and becomes its parent nav id. The JavaScript callbacks passed to the page are
 * built from the same pid.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.TranslationSource as LocalizationHelper

class EditProfileAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, localizationHelper: LocalizationHelper): Map<String, Any> {
        val params = appScriptInfo.params

        // A "_nav_id" that is not a String yields null here, so the parent id becomes "", yet
        // "modal" is still true because that check only tests for non-null.
        val navId = params?.getOrDefault("_nav_id", "") as? String
        // An empty translation becomes null, so the English fallback title is used instead.
        val title = localizationHelper.translate("section_title.my_profile").run { if (isEmpty()) null else this }

        return wrapAsMapOfEvents(listOf(mapOf(
                "method" to if (params?.get("presentNav") != null) "presentNav" else "openNav",
                "params" to mapOf(
                        "page_params" to mapOf(
                                "model_id" to event.pid
                        ),
                        "modal" to (params?.get("_nav_id") != null),
                        "title" to (title ?: "My Profile"),
                        "_parent_nav_id" to (navId ?: ""),
                        "skipCallbacks" to listOf("willappearjs", "willdisappearjs"),
                        "" to "",
                        "willappearjs" to "fstgNavigateTo(\"profile\", {\"model_id\":\"${event.pid}\"}, \"willappearjs\")",
                        "onloadjs" to "fstgNavigateTo(\"profile\", {\"model_id\":\"${event.pid}\"}, \"onloadjs\")",
                        "fullscreen" to true
                )
        )))
    }
}
