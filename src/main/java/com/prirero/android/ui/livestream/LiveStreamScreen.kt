package com.prirero.android.ui.livestream

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.StyledPlayerView
import o.PlayerRegistry
import o.ScreenState
import shared.LiveStreamViewModel

/**
 * The live stream: a spinner while it loads, then the stream's title over its video, played by the
 * app's shared player (only the video in picture-in-picture), or the title alone when there is
 * nothing to play.
 */
@Composable
fun LiveStreamScreen(viewModel: LiveStreamViewModel) {
    val state by viewModel.screenState.collectAsState()
    val actions by viewModel.actions.collectAsState()
    val pictureInPicture by viewModel.pictureInPicture.collectAsState()
    LaunchedEffect(actions) { viewModel.onActionsChanged(actions) }
    when (val current = state) {
        ScreenState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is ScreenState.Offline -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(current.stream?.title.orEmpty(), Modifier.padding(16.dp))
        }
        is ScreenState.Streaming -> Column(Modifier.fillMaxSize()) {
            if (!pictureInPicture) {
                Text(current.stream.title.orEmpty(), Modifier.padding(16.dp))
            }
            AndroidView(
                factory = { context ->
                    val manager = PlayerRegistry.get()
                    StyledPlayerView(context).apply { player = manager.player }
                },
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            )
            DisposableEffect(current.stream.url) {
                current.stream.url?.let { PlayerRegistry.get().play(it) }
                onDispose { PlayerRegistry.get().pause() }
            }
        }
    }
}
