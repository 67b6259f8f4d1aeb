/*
 * Draws a round avatar: a light gray disc with the picture cropped to fill it. Initials are drawn
 * on top of the disc until the picture counts as loaded.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter

/**
 * A round user picture of [size]. With [showInitials], the [initials] show while there is no
 * loaded picture (no painter, or an image painter that has not succeeded).
 */
@Composable
fun AvatarImage(size: Dp, painter: Painter?, initials: String, showInitials: Boolean, modifier: Modifier = Modifier) {
    // A painter that is not a Coil AsyncImagePainter counts as loaded at once. An
    // AsyncImagePainter counts as loaded only in its Success state, so its initials stay while it
    // is loading or after it has failed.
    val loaded = painter != null && (painter !is AsyncImagePainter || painter.state is AsyncImagePainter.State.Success)
    Box(
        modifier.size(size).clip(CircleShape).background(Color.LightGray),
        contentAlignment = Alignment.Center,
    ) {
        if (painter != null) {
            // The image is drawn even before it has loaded. The initials come after it in the Box,
            // so they are drawn over it.
            Image(painter, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        if (showInitials && !loaded) {
            // The text size is 40% of the diameter: a 48 dp avatar gets 19.2 sp initials.
            Text(initials, color = Color.White, fontSize = (size.value * 0.4f).sp)
        }
    }
}
