/*
 * Holds one flag, includeFontPadding, and compares, hashes and prints instances by that flag
 * alone. The no-arg constructor and the shared Default both set it to true.
 */
package o

class PlatformParagraphStyle @Deprecated(message = "Provides configuration options for behavior compatibility.") constructor(

    val includeFontPadding: Boolean
) {
    constructor() : this(includeFontPadding = true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false

        if (includeFontPadding != other.includeFontPadding) return false

        return true
    }

    override fun hashCode(): Int {
        // These are the same values java.lang.Boolean.hashCode returns, so the hash agrees with
        // equals.
        return if (includeFontPadding) 1231 else 1237
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding)"
    }

    companion object {
        val Default = PlatformParagraphStyle()
    }
}
