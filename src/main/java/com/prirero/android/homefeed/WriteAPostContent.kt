package com.prirero.android.homefeed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.strictmode.FragmentStrictMode

class WriteAPostContent(private val fragment: HomeFeedComposeFragment) : @Composable (FragmentStrictMode.write) -> Unit {
    @Composable
    override fun invoke(scope: FragmentStrictMode.write) {
        // Text and color are read on every composition, so they follow the fragment's current
        // translation and theme.
        Text(
                text = fragment.trHelper.translate("feed.post"),
                // The ARGB int goes into the upper 32 bits of Compose's packed color value
                color = Color(fragment.themeHelper.textColor().toULong() shl 32),
        )
    }

}
