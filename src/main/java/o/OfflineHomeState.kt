/*
 * Immutable screen state made of a refresh flag, a banner URL and navigation rows; as a data class
 * it has equality and copy.
 */
package o

import com.prirero.android.spotmanmenu.rows.Row

data class OfflineHomeState(
    val refreshing: Boolean,
    val bannerUrl: String,

    val navigationElements: List<Row>
)
