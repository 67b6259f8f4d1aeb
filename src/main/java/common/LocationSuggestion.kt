package common

/**
 * A room offered for a meeting by the location availability check: its id, title, description,
 * whether it is the picked one, and how many people it holds.
 */
data class LocationSuggestion(
    val id: String,
    val name: String,
    val details: String,
    val selected: Boolean,
    val capacity: Int
)
