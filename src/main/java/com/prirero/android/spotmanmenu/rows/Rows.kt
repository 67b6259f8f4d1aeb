package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode

/**
 * One row of the spot man menu (and of the offline home, which shows the same rows). [target]
 * holds the rendered function targets a click executes, in order; null when the row has none.
 * availableOffline (item, tab and profile rows) marks rows that still work without a connection.
 */
sealed class Row {
    abstract val id: String
    abstract val target: List<String>?
    abstract val rowThemeOverride: JsonNode?
}

/** A menu item; [badge] is filled in later from the badge counts. */
data class ItemRow(
    val title: String,
    val description: String?,
    val imgUrl: String?,
    override val id: String,
    override val target: List<String>?,
    override val rowThemeOverride: JsonNode?,
    val badge: String? = null,
    val availableOffline: Boolean = false,
) : Row()

/** An entry of the bottom tab bar shown as a menu row (offline home); a click selects its tab. */
data class TabBarItemRow(
    val title: String,
    val imgUrl: String?,
    override val id: String,
    override val target: List<String>?,
    override val rowThemeOverride: JsonNode?,
    val badge: String? = null,
    val availableOffline: Boolean = false,
) : Row()

/** A section header. */
data class HeaderRow(
    val title: String,
    override val id: String,
    override val rowThemeOverride: JsonNode?,
) : Row() {
    override val target: List<String>? get() = null
}

/** The user's profile row: name, subtitle (translated from [subtitleKey]), photo and banner. */
data class ProfileRow(
    val name: String,
    val subtitle: String?,
    val subtitleKey: String,
    val photoUrl: String?,
    val avatarDisabled: Boolean,
    val backgroundUrl: String?,
    override val id: String,
    override val target: List<String>?,
    override val rowThemeOverride: JsonNode?,
    val availableOffline: Boolean = false,
) : Row() {
    val title: String get() = name
    val imgUrl: String? get() = photoUrl
}

/** The sync row: its title, the image shown while syncing and the time of the last sync. */
data class SyncRow(
    val title: String?,
    val syncingImg: String?,
    val lastSync: String,
    override val id: String,
    override val rowThemeOverride: JsonNode?,
) : Row() {
    override val target: List<String>? get() = null
    val lastUpdateDate: String get() = lastSync
}
