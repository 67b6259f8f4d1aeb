package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.prirero.android.databinding.FragmentMediaNavBinding
import com.prirero.android.models.navdoc.MediaNavDoc
import com.prirero.sanofi17.R

/**
 * The screen of a "media_nav" doc: plays the media at the doc's data source URL, with the player's
 * own controls; the player is released with the view.
 */
class MediaNavFragment : NavFragment<MediaNavDoc, ExoPlayer>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_media_nav)
        val player = ExoPlayer.Builder(requireContext()).build()
        root?.let { FragmentMediaNavBinding.bind(it).playerView.player = player }
        navDoc.dataSource?.sourceUrl?.takeIf { it.isNotEmpty() }?.let {
            player.setMediaItem(MediaItem.fromUri(it))
            player.prepare()
        }
        navView = player
        return root
    }

    override fun onDestroyView() {
        navView?.release()
        navView = null
        super.onDestroyView()
    }
}
