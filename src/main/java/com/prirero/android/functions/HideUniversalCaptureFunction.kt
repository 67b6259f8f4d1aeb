/*
 * Closes the universal capture screen, then runs follow-up actions listed under "completion", each
 * rendered as a template and parsed from a URL.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.universalcapture.ui.container.UniversalCaptureFragment
import com.prirero.android.utils.RenderValues
import shared.Logger as ErrorReporter
import common.ActionFactory
import shared.TemplateRenderer

class HideUniversalCaptureFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        if (root !is UniversalCaptureFragment) {
            return
        }
        try {
            val renderer = RenderValues()
            // A missing or non-list "completion" value gives no callbacks; all actions are parsed
            // before popping, so a failing template is reported and leaves navigation unchanged.
            val callbacks = (parameters["completion"] as? List<String>)
                ?.map { ActionFactory.fromUrl(TemplateRenderer.render(it, renderer)) }
                ?: emptyList()
            NavHostFragment.findNavController(root).popBackStack()
            callbacks.forEach { it.build().execute(root) }
        } catch (e: Exception) {
            ErrorReporter.report(e, "Unable to pop backstack or execute functions")
        }
    }
}
