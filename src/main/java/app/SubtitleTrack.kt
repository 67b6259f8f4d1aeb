/*
 * Describes one subtitle option by its track group hash, an optional label and language, and
 * whether it is selected. Two tracks are equal only when all four values match, and hashCode mixes
 * the same four values.
 */
package app

class SubtitleTrack(
    @JvmField val trackGroupHash: Int,
    @JvmField val label: String?,
    @JvmField val lang: String?,
    @JvmField val selected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitleTrack) return false

        return trackGroupHash == other.trackGroupHash &&
                label == other.label &&
                lang == other.lang &&
                selected == other.selected
    }

    override fun hashCode(): Int {
        var result = trackGroupHash
        // A null label or language hashes as 0.
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (lang?.hashCode() ?: 0)
        // Selection adds 1 when true and 0 when false.
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SubtitleTrack(trackGroupHash=$trackGroupHash, label=$label, lang=$lang, selected=$selected)"
    }
}
