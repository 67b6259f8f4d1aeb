/*
 * Draws a list of entries as a word cloud. Each entry's vote count is scaled linearly to a font
 * size between 12 and 24 sp. Each entry takes a color from the parsed color list, chosen by its
 * text length. The entries are emitted as single-line Text children of a Layout, and
 * WordCloudMeasurePolicy decides where each one goes.
 */
package o

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.math.max

@Composable
fun WordCloud(
    words: List<WordCloudEntry> = emptyList(),
    colors: List<String>
) {
    // Parsed again only when the colors list changes; an empty list falls back to one color, so
    // colors.size is never zero in the modulo in toComposable.
    val pointColors = remember(colors) {
        if (colors.isEmpty()) {
            listOf(Color.IconCompatParcelizer())
        } else {
            colors.map { Color(ThemeHelper.parser().parse(it, -16777216)) }
        }
    }
    // For an empty word list both bounds become 0, and no children are emitted anyway.
    val maxVotes = remember(words) { words.maxOfOrNull { it.votes } ?: 0 }
    val minVotes = remember(words) { words.minOfOrNull { it.votes } ?: 0 }

    Layout(
        content = {
            words.forEach {
                it.toComposable(
                    pointColors,
                    24.0,
                    12.0,
                    maxVotes.toDouble(),
                    minVotes.toDouble()
                )
            }
        },
        measurePolicy = WordCloudMeasurePolicy
    )
}

@Composable
fun WordCloudEntry.toComposable(
    colors: List<Color>,
    maxSize: Double,
    minSize: Double,
    maxVotes: Double,
    minVotes: Double
) {
    // Normalises votes to 0..1; e.g. votes 5 with min 2 and max 10 gives 3/8 = 0.375, so the font
    // size is 12 + 12 * 0.375 = 16.5 sp; when all votes are equal the divisor is clamped to 1, so
    // v is 0 and every word gets 12 sp.
    val v = (votes - minVotes) / max(1.0, maxVotes - minVotes)
    // Index is text length modulo the color count, e.g. a 7-letter word with 3 colors takes index
    // 1.
    val color = remember(text.length) { colors[text.length % colors.size] }
    val fontSize = (minSize + (maxSize - minSize) * v).sp
    // Outer padding spaces neighbours apart, the tinted 20% alpha background sits between the two
    // paddings, and horizontal scrolling keeps a word wider than the available width on one
    // scrollable line.
    val modifier = Modifier
        .padding(4.dp)
        .background(color = color.copy(alpha = 0.2f), shape = RoundedCornerShape(4.dp))
        .padding(4.dp)
        .horizontalScroll(rememberScrollState())

    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        maxLines = 1
    )
}
