/*
 * Builds menu row models from a row's navigation document and its data. createRow picks a Row
 * subclass by render type, copies text and images from rowInfo, and takes the id and theme
 * override from navDoc. It renders navigation targets or mustache templates against
 * rowInfo.templateData. Render types it does not handle yield null.
 */
package shared

import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object SpotManRowFactory {
    /**
     * Joda formatters are immutable, so this single instance serves every call; the pattern prints
     * 24-hour time such as 14:05:09.
     */
    private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

    @JvmStatic
    fun createRow(rowInfo: BaseRowInfo, navDoc: RowNavDoc, today: DateTime,
    ): Row? = when (navDoc.rowRenderType) {
        RowRenderType.SpotManProfileRow,
        RowRenderType.SpotManNewProfileRow -> {
            val id = navDoc.id
            val name = rowInfo.name
            val sectionName = rowInfo.sectionName
            // A missing data source or param falls back to an empty subtitle and
            // disable_user_photo false. A value of another type under either key fails the cast
            // with ClassCastException.
            val subtitle = (navDoc.dataSource?.params ?: emptyMap()).getOrDefault("subtitle", "") as String
            val disableUserPhoto =
                (navDoc.dataSource?.params ?: emptyMap()).getOrDefault("disable_user_photo", false) as Boolean
            val profileSrc = rowInfo.profileSrc
            val currentContentScheduleId = rowInfo.currentContentScheduleId
            // Each navigation target is rendered against the row's template data, keeping the
            // order of navDoc.navEventSpecs.
            val navEventSpecSources = navDoc.navEventSpecs.map {
                it.target.renderTemplate(rowInfo.templateData)
            }
            val rowThemeOverride = navDoc.rowThemeOverride
            ProfileRow(
                name, sectionName, subtitle, profileSrc, disableUserPhoto,
                currentContentScheduleId, id, navEventSpecSources,
                rowThemeOverride
            )
        }
        RowRenderType.SpotManItemRow -> {
            val id = navDoc.id
            val name = rowInfo.name
            val description = rowInfo.description
            val profileSrc = rowInfo.profileSrc
            val navEventSpecSources = navDoc.navEventSpecs.map {
                it.target.renderTemplate(rowInfo.templateData)
            }
            val rowThemeOverride = navDoc.rowThemeOverride
            ItemRow(
                name, description, profileSrc, id, navEventSpecSources,
                rowThemeOverride
            )
        }
        // Both header types produce the same HeaderRow, carrying only the name, id and theme
        // override.
        RowRenderType.SpotManHeaderRow,
        RowRenderType.SpotManSectionHeaderRow -> {
            val id = navDoc.id
            val name = rowInfo.name
            val rowThemeOverride = navDoc.rowThemeOverride
            HeaderRow(name, id, rowThemeOverride)
        }
        RowRenderType.SyncRow -> {
            val id = navDoc.id
            // A missing template key gives null, which is still passed to renderTemplate; a
            // non-String value fails the cast.
            val syncedTextMustache = navDoc.mustacheTemplates["synced_title"] as String?
            val syncedText =
                syncedTextMustache.renderTemplate(rowInfo.templateData)
            val syncingImgMustache = navDoc.mustacheTemplates["syncing_img"] as String?
            val syncingImg =
                syncingImgMustache.renderTemplate(rowInfo.templateData)
            // The sync time comes only from the today argument, which no other row type uses.
            val syncedTime = timeFormatter.print(today)
            val rowThemeOverride = navDoc.rowThemeOverride
            SyncRow(syncedText, syncingImg, syncedTime, id, rowThemeOverride)
        }
        else -> null
    }
}
