/*
 * Converts each row into a string-keyed map with Jackson, stores the list under "items" on the
 * action's event, then passes the event to mapEvent.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.utils.ObjectMapperFactory

internal suspend fun RumRawEvent.StartAction.setMenuItems(menuItems: List<Row>) {
    // Throws UninitializedPropertyAccessException if the event is not set yet.
    val event = stateOf().event

    val items = menuItems.map { row ->
        ObjectMapperFactory.create().convertValue(row, object : TypeReference<Map<String, Any?>>() {})
    }
    event.menuItems = mapOf("items" to items)

    stateOf().mapEvent(event)
}
