/*
 * Builds the open-navigation event for the compose-post screen from the stored "nav_compose_post"
 * template. It copies the template before editing it. It fills in a translated title, a source
 * pointing at "feed-ui/compose-post", a send button and floating presentation. The app script's
 * params are passed along to both the source and the button.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.NavDocsManager
import o.TranslationSource as LocalizationHelper

class ComposePostAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, localizationHelper: LocalizationHelper): Map<String, Any?>? {

        // Null when no template is stored under this key, which makes the whole method return
        // null.
        var navCopy = NavDocsManager.getInstance().getNavs()["nav_compose_post"] as Map<String, Any?>?
        if (navCopy != null) {
            navCopy = navCopy.toMutableMap()
            // Params are required: without them no event is built, even though the template
            // exists.
            val params = appScriptInfo.params ?: return null

            // Only a real Boolean true selects the reply title. A missing key, false, or a
            // non-Boolean such as the string "true" fails the safe cast and falls back to
            // "feed.new_post".
            val commName = when (params.getOrDefault("is_reply", false) as? Boolean) {
                true -> "feed.comment"
                else -> "feed.new_post"
            }

            navCopy["title"] = localizationHelper.translate(commName)

            // If this entry is absent or not a map, presentNavEvents is null. The source update
            // below is then skipped, and the entry is written back as null.
            val presentNavEvents = (navCopy[""] as? Map<String, Any>)?.toMutableMap()

            val currentSource = (navCopy["source"] as? Map<String, Any> ?: emptyMap()).toMutableMap()
            currentSource["params"] = params
            currentSource["path"] = "feed-ui/compose-post"
            presentNavEvents?.set("source", currentSource)
            navCopy[""] = presentNavEvents

            // The send button targets "feed-ui/create-post" and carries the same params as the
            // source, so both screens see identical input.
            navCopy["nav_bar_actions"] = listOf(mapOf(
                    "action_key" to "send_data",
                    "title" to localizationHelper.translate("feed.post"),
                    "target" to "feed-ui/create-post",
                    "params" to params
            ))
            navCopy["floating_presentation"] = true

            return wrapAsMapOfEvents(listOf(mapOf(
                    "method" to "openNav",
                    "params" to navCopy
            )))
        } else return null
    }
}
