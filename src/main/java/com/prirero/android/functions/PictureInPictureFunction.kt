/*
 * Launches a live session when a stream id is given, otherwise plays the url in the player or
 * opens it in a custom tab. The stream id takes precedence, and exceptions are logged rather than
 * thrown.
 */
package com.prirero.android.functions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.sanofi17.R
import o.LiveSessionIntents
import app.PlayerManager
import shared.logException
import common.CustomTabArguments

class PictureInPictureFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            val runtimeParameters = parameters
            val stringUrl = runtimeParameters["url"] as String?
            val tempValue = runtimeParameters[""]
            // A value under that key that is not a String is ignored, so the url path is used.
            val liveStreamId = if (tempValue is String) tempValue else null

            if (liveStreamId != null) {
                launchLiveSession(fragment, liveStreamId)
                return
            }

            // With neither a stream id nor a url, execute does nothing.
            stringUrl?.let {
                try {
                    // hasStreamSuffix decides between the in-app player and a custom tab.
                    if (PlayerManager.hasStreamSuffix(stringUrl)) {
                        NavHostFragment.findNavController(fragment)
                                .navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(stringUrl, null, false), null, null)
                    } else {
                        NavHostFragment.findNavController(fragment).navigate(R.id.to_custom_tab, CustomTabArguments.forUrl(stringUrl), null, null)
                    }
                    // This return leaves execute itself, since let is inline.
                    return
                } catch (e: Exception) {
                    logException(e)
                    return
                }
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    fun launchLiveSession(fragment: Fragment, liveStreamId: String) {
        // requireActivity throws when the fragment is detached; inside execute that is caught and
        // logged by the outer try.
        val activity = fragment.requireActivity()
        val context: Context = fragment.requireActivity()
        context.startActivity(LiveSessionIntents.intentForStream(activity, null, liveStreamId))
    }
}
