package com.prirero.android.homefeed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import shared.Callback

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc?>() {

    companion object

    /** Creates the toolbar connection once and keeps it across recompositions. */
    @Composable
    private fun collapsingToolbarConnection(
        maxOffsetPx: Callback<Float>,
        snapThreshold: Float,
    ): CollapsingToolbarConnection {
        // Because remember has no keys, later maxOffsetPx or snapThreshold values are ignored; the
        // connection keeps those from the first composition.
        val connection = remember {
            CollapsingToolbarConnection(
                maxOffsetPx = maxOffsetPx,
                snapThreshold = snapThreshold,
            )
        }

        return connection
    }
}
