/*
 * Wraps the LiveStreamContent composable as a composable function object, so a single instance can
 * be handed out as screen content while carrying the shared screen state and the six callbacks
 * captured at construction.
 */
package com.prirero.android.ui.livestream

import android.net.Uri
import androidx.compose.runtime.Composable
import common.LiveStreamContent
import common.LiveStreamScreenState

class LiveStreamContentLambda(
    private val fragment: LiveStreamComposeFragment,
    private val screenState: LiveStreamScreenState,
    private val onBackPressed: () -> Unit,
    private val onEnterPipMode: () -> Unit,
    private val onFinish: () -> Unit,
    private val onRedirect: (Uri) -> Unit,
    private val onPrireRoUrl: (String) -> Unit,
    private val onThirdPartyButtonClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The view model is fetched from the fragment on each invocation rather than stored, while
        // the screen state and the callbacks stay the fixed instances given to the constructor.
        LiveStreamContent(
            viewModel = fragment.getViewModel(),
            appState = screenState,
            onBackPressed = onBackPressed,
            onEnterPipMode = onEnterPipMode,
            onFinish = onFinish,
            onRedirect = onRedirect,
            onPrireRoUrl = onPrireRoUrl,
            onThirdPartyButtonClick = onThirdPartyButtonClick,
        )
    }
}
