/*
 * Immutable data class; equals and copy cover all five properties, including isSelected.
 */
package app

data class Location(
    val id: String,
    val title: String,
    val subtitle: String,
    val isSelected: Boolean,
    val capacity: Int
)
