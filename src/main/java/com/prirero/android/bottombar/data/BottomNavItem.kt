/*
 * A bottom navigation entry read from JSON through its Jackson annotations, which can show a badge
 * loaded from a data source. initBadge converts the badge node into a DataSource, builds a
 * SourceLoader for it, loads the badge once and registers a local broadcast receiver for the
 * source's reload triggers. Each load reports the first badge to the listener, tagged with the
 * item's current position. unregisterItemReload stops the trigger-driven reloads.
 */
package com.prirero.android.bottombar.data

import android.graphics.drawable.Drawable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import common.ReloadCallbackReceiver as SimpleAppReloadReceiver
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.io.Serializable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.ServiceLocator as AppCoroutineScopes
import common.PrireRoApplication as ContextProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

data class BottomNavItem(
    @JsonProperty("_id") val id: String = "",
    @JsonProperty("title") val title: String = "",
    @JsonProperty("img") val imgUrl: String = "",
    @JsonProperty("badge") val badgeNode: JsonNode? = null,
    @JsonProperty("actions") val actions: List<Map<String, Any>> = ArrayList()
) : Serializable {

    /**
     * Sent to the listener with each loaded badge, so it should be set before initBadge triggers
     * the first load.
     */
    var position = 0
    var ds: DataSource? = null
    @Transient var drawable: Drawable? = null
    @Transient private var listener: OnBottomNavigationItemReload? = null
    @Transient private var sourceLoader: SourceLoader? = null

    // Refreshes the badge whenever one of the data source's reload triggers fires.
    @Transient private val badgesReceiver = object : SimpleAppReloadReceiver() {
        override fun onReloadTriggered() {
            updateBadgeFromDs()
        }
    }

    private fun registerItemReload(triggers: ReloadTriggers) {
        LocalBroadcaster.getInstance(ContextProvider.getContext()).registerReceiver(badgesReceiver, AppReloadFilter(triggers))
    }

    fun unregisterItemReload() {
        LocalBroadcaster.getInstance(ContextProvider.getContext()).unregisterReceiver(badgesReceiver)
    }

    fun initBadge(listener: OnBottomNavigationItemReload) {
        // Without a badge node or the looked-up field, the listener, data source and loader stay
        // unset and no receiver is registered.
        if (badgeNode == null || badgeNode.get("") == null) {
            return
        }
        this.listener = listener
        ds = ObjectMapperFactory.getObjectMapper().convertValue<DataSource>(badgeNode.path(""), DataSource::class.java)
        ds?.let {
            sourceLoader = SourceLoader.forDataSource(it, id)
            updateBadgeFromDs()

            // Registered only after the first load has been launched, so later reloads come only
            // from broadcast triggers.
            registerItemReload(it.reloadTriggers)
        }
    }

    private fun updateBadgeFromDs() {
        AppCoroutineScopes.appScope.launch {
            // The loader is read when the coroutine runs; if it is null, the coroutine ends
            // without calling the listener.
            val loader = sourceLoader ?: return@launch
            // Only the first emitted badge is used; a null result or an empty flow sends nothing.
            val badge = loader.load<Badge>()?.firstOrNull()

            badge?.let {
                listener?.reloadBadge(position, badge.badge, badge.displayEmptyBadge)
            }
        }
    }

    companion object {
        private const val serialVersionUID = 8035436846343222708L
    }

    interface OnBottomNavigationItemReload {
        fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean)
    }
}
