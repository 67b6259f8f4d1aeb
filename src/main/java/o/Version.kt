/*
 * Models versions ranked by a packed number, with equals and hashCode using the same three parts,
 * and a lenient text parser.
 */
package o

import java.math.BigInteger

/**
 * Version made of major, minor and patch; the description is only shown by [toString]
 * and is ignored when comparing.
 */
internal class Version(
    val major: Int,
    val minor: Int,
    val patch: Int,
    private val description: String = ""
) : Comparable<Version> {

    /**
     * Computed as major·2^64 + minor·2^32 + patch, e.g. 1.2.3 gives 18446744082299486211, so
     * non-negative parts rank by major, then minor, then patch.
     */
    private val packed: BigInteger by lazy {
        BigInteger.valueOf(major.toLong())
            .shiftLeft(Int.SIZE_BITS)
            .or(BigInteger.valueOf(minor.toLong()))
            .shiftLeft(Int.SIZE_BITS)
            .or(BigInteger.valueOf(patch.toLong()))
    }

    override fun compareTo(other: Version): Int = packed.compareTo(other.packed)

    /**
     * A blank description adds nothing, otherwise it follows a dash, e.g. 1.2.0-beta.
     */
    override fun toString(): String = "$major.$minor.$patch" + description
        .takeIf { it.isNotBlank() }
        ?.let { "-$it" }
        .orEmpty()

    override fun equals(other: Any?): Boolean =
        other is Version && major == other.major && minor == other.minor && patch == other.patch

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    companion object {
        val ZERO_ZERO_ZERO = Version(0, 0, 0)
        val ZERO_ONE_ZERO = Version(0, 1, 0)
        val ONE_ZERO_ZERO = Version(1, 0, 0)

        /**
         * Major and minor are required, patch and a dash suffix are optional, so "2.5-rc" matches
         * with patch 0.
         */
        private val VERSION_PATTERN = Regex("""(\d+)\.(\d+)(?:\.(\d+))?(?:-(.+))?""")

        /**
         * Reads "major.minor[.patch][-description]", e.g. "1.20.0"; null or any other text gives
         * 0.0.0.
         */
        fun parse(version: String?): Version {
            // Text is trimmed and must match in full, otherwise the shared 0.0.0 instance is
            // returned.
            val match = version?.trim()?.let { VERSION_PATTERN.matchEntire(it) } ?: return ZERO_ZERO_ZERO
            val (major, minor, patch, description) = match.destructured
            // An absent patch comes back as an empty group, hence toIntOrNull, and digit runs
            // beyond Int range make toInt throw.
            return Version(major.toInt(), minor.toInt(), patch.toIntOrNull() ?: 0, description)
        }
    }
}
