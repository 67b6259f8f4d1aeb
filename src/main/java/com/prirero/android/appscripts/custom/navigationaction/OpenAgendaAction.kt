/*
 * Builds the single navigation event that opens the agenda screen from an app script. The route,
 * split presentation and first-detail trigger all depend on whether the discover tab is shown,
 * which needs both the feature flag and an enabled value inside the event's agenda-discover
 * settings. A script parameter source equal to "spotman" turns openNav into presentNav, and a
 * numeric _tab_id is passed on as an Int.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.FeatureFlags
import o.TranslationSource as LocalizationHelper

@Suppress("UNCHECKED_CAST")
class OpenAgendaAction : NavigationAction() {

    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        resource: LocalizationHelper
    ): Map<String, Any> {
        val isFlagFilterEnabled = FeatureFlags.getInstance().isAgendaDiscoverEnabled()
        val showDiscoverTab = if (isFlagFilterEnabled) {
            val eventSettings = event.eventSettings
            val discoverSettings = eventSettings.getOrDefault(KEY_AGENDA_DISCOVER, emptyMap<String, Any>())

            (discoverSettings as? Map<*, *>)?.getOrDefault(KEY_ENABLED, false) as? Boolean ?: false
        } else {
            false
        }

        val source = (info.getParams() ?: emptyMap()).getOrDefault("source", "") == "spotman"
        // A _tab_id of "3" becomes 3, while a non-string or non-numeric value gives null and the
        // key is left out of params.
        val tabId = ((info.getParams() ?: emptyMap())["_tab_id"] as? String)?.toIntOrNull()
        val title = resource.translate("section_title.agenda")
            .takeIf { it.isNotEmpty() } ?: "Agenda"

        val params = mutableMapOf<String, Any>(
            "" to if (showDiscoverTab) ROUTE_NAV_AGENDA_DISCOVER else "nav_agenda",
            "title" to title,
            KEY_IN_SPLIT to !showDiscoverTab,
            KEY_TRIGGER_FIRST_DETAIL to !showDiscoverTab
        )

        if (tabId != null) {
            params["_tab_id"] = tabId
        }

        val action = if (source) "presentNav" else "openNav"

        return wrapAsMapOfEvents(
            listOf(
                mapOf(
                    "method" to action,
                    "params" to params
                )
            )
        ) as Map<String, Any>
    }

    companion object {
        private const val KEY_AGENDA_DISCOVER = "agenda-discover"
        private const val KEY_ENABLED = "enabled"
        private const val KEY_IN_SPLIT = "should_present_in_split_controller"
        private const val KEY_TRIGGER_FIRST_DETAIL = "should_trigger_first_action"
        private const val ROUTE_NAV_AGENDA_DISCOVER = "nav_agenda_discover"
    }
}
