/*
 * Reacts to the third-party button in two independent steps: an analytics event built from the
 * loaded stream's params, then a lookup of the third-party URL in the media metadata.
 */
package com.prirero.android.ui.livestream

import android.net.Uri
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import common.LiveStreamMediaState
import common.networkType

/**
 * A [Unit] - Event
 *
 * Sends an analytics event for the currently loaded stream, then passes the stream's
 * third party [Uri], if there is one, to [onThirdPartyUri].
 */
@JvmInline
value class ThirdPartyButtonClickAction(
    private val fragment: LiveStreamComposeFragment,
    private val onThirdPartyUri: (thirdPartyUri: Uri) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // With no loaded stream the analytics step is skipped, but the URI step below still runs.
        val currentStream = fragment.getViewModel().liveStreamState.value.stream
        if (currentStream != null) {
            val analyticsDocType =
                currentStream.analyticParams?.get("document_type") as? String
            // document_type may stay null, while a missing or non-string document_id becomes an
            // empty string.
            val analyticsDocId =
                currentStream.analyticParams?.get("document_id") as? String ?: ""
            val networkInfo = LiveStreamEvent.NetworkInfo(
                networkType = networkType(),
            )
            // The event always reports position 0, whatever the playback position is.
            val playerEvent = LiveStreamEvent.PlayerEvent(position = 0L)
            val thirdPartyEvent =
                LiveStreamEvent(analyticsDocId, analyticsDocType, playerEvent, networkInfo)
            val eventSender = fragment.getViewModel().eventSender
            if (eventSender.shouldSend(thirdPartyEvent)) eventSender.send(thirdPartyEvent)
        }

        // Any media state other than ThirdParty, or a null url, leaves thirdPartyUri null and
        // skips the callback.
        val thirdPartyState = fragment.getViewModel().mediaMetadata.value as? LiveStreamMediaState.ThirdParty
        val thirdPartyUri = thirdPartyState?.url?.let { Uri.parse(it) }

        if (thirdPartyUri != null) {
            onThirdPartyUri(thirdPartyUri)
        }
    }
}
