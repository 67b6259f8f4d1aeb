/*
 * Holds one composable lambda, created once with the object, that draws a title-styled "Add lead"
 * label tinted with the Themer colour.
 */
package com.prirero.android.leads

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer
import common.StyledText
import common.TextAppearance
import common.textStyleFor

@Suppress("all")
internal object ComposableSingletonsLeadsListFragment {
    internal val lambda1: @Composable () -> Unit = {
        StyledText(
            textStyleFor(TextAppearance.Title),
            "Add lead",
            color = Color(Themer.getThemeColor())
        )
    }
}
