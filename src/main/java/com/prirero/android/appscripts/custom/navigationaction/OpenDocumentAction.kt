/*
 * Turns an open-document app script into a result map for the event. When the event defines a
 * custom action under a key built from the script's fp_type, that action is either resolved
 * locally by a per-type handler or yields null. Otherwise the script params are rebuilt into a
 * single openNav or presentNav call through wrapAsMapOfEvents. The NavigationConfig nav table is
 * consulted both to recognise untyped nav ids and to look up scanner navs. No state is kept
 * between calls apart from the fixed list of supported types.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.appscripts.custom.navigationaction.opendocument.CustomActionType
import com.prirero.android.appscripts.custom.navigationaction.opendocument.HomeFeedCustomAction
import com.prirero.android.appscripts.custom.navigationaction.opendocument.MeetingCustomAction
import com.prirero.android.appscripts.custom.navigationaction.opendocument.SessionCustomAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.NavDocsManager as NavigationConfig
import o.TranslationSource as LocalizationHelper

/***
 * This action would try to resolve it locally OR it will generate appScript of type 'openNav'
 * Depending on the openDocument fp_type
 */
internal class OpenDocumentAction : NavigationAction() {
    /**
     * Only these fp_type values produce a regular open result; any other type makes
     * resolveRegularOpenDocumentAction return null.
     */
    private val supportedFpTypes = listOf("person", "presenter", "sponsor", "nav")

    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        tapActivity: LocalizationHelper
    ): Map<String, Any>? {
        val actionType = parseActionType(info.params ?: emptyMap())
        // When eventActions has no entry under the computed key, or the entry is not a map, the
        // script is handled as a plain document open.
        val customAction = customAction(event, actionType) ?: return resolveRegularOpenDocumentAction(info)

        return if (shouldTryToResolveLocally(customAction)) {
            tryToResolveCustomAction(actionType, event, info, tapActivity)
        } else {
            // A custom action whose local_resolution is false produces no result here.
            null
        }
    }

    private fun parseActionType(actionData: Map<String, Any?>): String {
        val value = (actionData[""] ?: actionData[""]) as? String
        // A missing fp_type defaults to nav. For example, fp_type "nav" with a string value "x"
        // gives "fp_type:nav:x", while fp_type "session" gives "fp_type:session" even when that
        // value is present.
        return (actionData["fp_type"] as? String ?: "nav")
            .let { if (it == "nav" && value != null) {
                "fp_type:${it}:${value}"
            } else {
                "fp_type:${it}"
            } }
    }

    /**
     * The key is the string built by parseActionType; an entry that is not a map counts as absent.
     */
    private fun customAction(event: PrireRoEvent, type: String) = event.eventActions[type] as? Map<String, Any?>

    private fun resolveRegularOpenDocumentAction(appScriptInfo: AppScriptInfo): Map<String, List<Map<String, Any?>>>? {
        var fpType = appScriptInfo.params?.get("fp_type") as? String
        val navModelId = if (fpType == "nav") appScriptInfo.params?.get("") as? String else null
        // Falls back through two param lookups and then the nav id, which is only taken when
        // fp_type is nav; if none of them is a string, no result is returned.
        val modelId = appScriptInfo.params?.get("") as? String
            ?: appScriptInfo.params?.get("") as? String
            ?: navModelId
            ?: return null

        val videoBreakoutId = (appScriptInfo.params ?: emptyMap())["video_breakout_id"] as? String

        // An unknown type whose id matches an existing nav is opened as a nav
        if (fpType == null) {
            // The empty-id check skips the nav table lookup for blank ids, so such scripts keep a
            // null type and return null below.
            if (modelId.isNotEmpty() && NavigationConfig.getInstance().getNavs().containsKey(modelId)) {
                fpType = "nav"
            }
        }

        if (fpType !in supportedFpTypes) return null

        val safeFpType = fpType ?: return null

        if (safeFpType == "nav") {
            val newNavTypes = listOf("spotman", "home")

            // A source of "spotman" or "home" selects presentNav; a missing or non-string source
            // counts as empty and gives openNav.
            val isNewNav = (appScriptInfo.params ?: emptyMap())["source"]
                .let { it as? String ?: "" }
                .let { newNavTypes.contains(it) }
            return wrapAsMapOfEvents(
                listOf(
                    mapOf(
                        "method" to if (isNewNav) "presentNav" else "openNav",
                        "params" to mapOf(
                            "" to modelId,
                            "_parent_nav_id" to (appScriptInfo.params?.get("_nav_id") as? String ?: ""),
                            "open_in_split_detail" to (appScriptInfo.params?.get("open_in_split_detail") as? Boolean ?: false)
                        )
                    )
                )
            )
        } else {
            // Uses the first non-empty of two params, falling back to safeFpType; the result only
            // prefixes the two script strings below.
            val actualFpType = (appScriptInfo.params?.get("") as? String)
                .let { if (it.isNullOrEmpty()) appScriptInfo.params?.get("") as? String else it }
                .let { if (it.isNullOrEmpty()) safeFpType else it }

            // For example, actualFpType "person" and modelId "42" give an onloadjs of person",
            // {"fp_type":"person","model_id":"42"}, "onloadjs").
            val paramsForNav = mutableMapOf(
                "" to "",
                "_parent_nav_id" to (appScriptInfo.params?.get("_nav_id") as? String ?: ""),
                "analytic_params" to mapOf(
                    "document_id" to modelId,
                    "document_type" to safeFpType
                ),
                "page_params" to mapOf(
                    "model_id" to modelId,
                    "fp_type" to safeFpType
                ),
                "onloadjs" to "${actualFpType}\", {\"fp_type\":\"$safeFpType\",\"model_id\":\"$modelId\"}, \"onloadjs\")",
                "open_in_split_detail" to (appScriptInfo.params?.get("open_in_split_detail") as? Boolean ?: false),
                "willappearjs" to "${actualFpType}\", {\"fp_type\":\"$safeFpType\",\"model_id\":\"$modelId\"}, \"willappearjs\")"
            )

            // video_breakout_id is passed on only when it is non-empty, and only for non-nav
            // types.
            if (!videoBreakoutId.isNullOrEmpty()) {
                paramsForNav["video_breakout_id"] = videoBreakoutId
            }

            return wrapAsMapOfEvents(
                listOf(
                    mapOf(
                        "method" to "openNav",
                        "params" to paramsForNav
                    )
                )
            )
        }
    }

    private fun tryToResolveCustomAction(
        key: String,
        event: PrireRoEvent,
        info: AppScriptInfo,
        tapActivity: LocalizationHelper
    ): Map<String, Any>? {
        // A key that CustomActionType does not recognise gives null.
        val eventType = CustomActionType.from(key) ?: return null

        val actionInfoParams = info.params ?: emptyMap()

        return when (eventType) {
            CustomActionType.HomeFeed -> HomeFeedCustomAction(event, actionInfoParams).response
            CustomActionType.Session -> SessionCustomAction(event, actionInfoParams).response
            CustomActionType.Meeting -> MeetingCustomAction(event, actionInfoParams).response

            // Scanner actions need their nav entry; if the nav table lacks it, the result is null.
            CustomActionType.Scan -> NavigationConfig.getInstance().getNavs()["nav_qr_scanner"]
                ?.let { ScannerAction(it).handleAppScript(event, info, tapActivity) }
            CustomActionType.ScanBCX -> NavigationConfig.getInstance().getNavs()["nav_bcx_scan"]
                ?.let { ScannerAction(it).handleAppScript(event, info, tapActivity) }
        }
    }

    private fun shouldTryToResolveLocally(customAction: Map<String, Any?>): Boolean {
        // A missing or non-Boolean local_resolution defaults to true, so local resolution is
        // attempted.
        return customAction["local_resolution"] as? Boolean ?: true
    }
}
