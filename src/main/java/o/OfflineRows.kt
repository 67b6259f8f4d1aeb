package o

import app.EventRepository
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import shared.TemplateRenderer

/** Decides which menu items the offline home lists. */
fun interface RowFilter {
    fun accepts(row: ItemRow): Boolean

    companion object {
        /** Only the items marked as usable without a connection. */
        @JvmField
        val AVAILABLE_OFFLINE = RowFilter { it.availableOffline }
    }
}

/** What the offline home's refresh reloads. */
interface ItemSource {
    suspend fun refresh()
}

/**
 * Rows of the offline home, built from the selected event's stored menu (menuItems) and bottom bar
 * (bottomBarItems) navigation documents. Null when the event has no such document.
 */
object EventRows {
    @JvmStatic
    fun itemRows(repository: EventRepository): List<Row>? =
        elements(repository.event.menuItems)
            ?.filterNot { it is SpotManRowNavDoc && it.isInNavBar }
            ?.map { doc -> ItemRow(doc.title ?: "", null, null, doc.id ?: "", targets(doc), doc.rowThemeOverride) }

    @JvmStatic
    fun tabRows(repository: EventRepository): List<Row>? =
        elements(repository.event.bottomBarItems)
            ?.map { doc -> TabBarItemRow(doc.title ?: "", null, doc.id ?: "", targets(doc), doc.rowThemeOverride) }

    private fun elements(document: Map<String, Any?>?): List<RowNavDoc>? {
        if (document.isNullOrEmpty()) return null
        // A stored document that is not an enum nav (or does not convert) has no rows.
        val nav = runCatching {
            ObjectMapperFactory.getObjectMapper().convertValue(document, NavDoc::class.java)
        }.getOrNull()
        return (nav as? EnumNavDoc)?.elements
    }

    // Same rendering as the menu's profile row: each nav event target against empty values.
    private fun targets(doc: RowNavDoc): List<String> =
        doc.navEventSpecs.map { TemplateRenderer.render(it.target, RenderValues(emptyMap())) }
}
