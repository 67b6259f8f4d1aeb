/*
 * Wraps a row source, a label and an entry list in a Runnable whose run does nothing. It also
 * provides a Compose function that draws one supplementary item as a tappable row. Tapping the row
 * inside its padding passes the item's id and script info to selectItem. The icon and the title
 * are each drawn only when their string is non-empty.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.models.AppScriptInfo

class SupplementaryRow(
    @JvmField val source: RowSource?,
    @JvmField val label: String?,
    @JvmField val entries: List<*>?
) : Runnable {

    // Intentionally does nothing.
    override fun run() {}

    companion object {
        /**
         * Renders a clickable row with an optional small icon and an optional title.
         */
        @Composable
        @JvmStatic
        fun toComposable(
            item: SupplementaryRowItem,
            selectItem: (String, AppScriptInfo) -> Unit
        ) {
            // Padding comes before clickable, so the padded margin lies outside the tap area.
            val contentModifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                .clickable {
                    selectItem(item.id, item.appScript)
                }

            Row(modifier = contentModifier, verticalAlignment = Alignment.CenterVertically) {
                // Copying the URL into a local lets the null check smart-cast it for the call
                // below.
                val panelState = item.iconUrl
                if (!panelState.isNullOrEmpty()) {
                    // The icon is a fixed 12dp square, and its null contentDescription leaves it
                    // unlabeled for accessibility.
                    Image(
                        painter = rememberRemoteImagePainter(resolveImageUrl(panelState)),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp, 12.dp)
                    )
                }

                val title = item.title
                if (!title.isNullOrEmpty()) {
                    // The 4dp start padding applies even when no icon precedes the title.
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 4.dp),
                        style = TextStyle(color = supplementaryTextColor, fontSize = 12.sp)
                    )
                }
            }
        }
    }
}
