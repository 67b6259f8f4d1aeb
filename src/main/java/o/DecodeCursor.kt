package o

/**
 * Position and length of a string being read by the shrinker's string tables. The files also
 * name it (and the block state of the cipher behind those tables) DecodeState, DecoderState,
 * CipherState and BlockCipherState; the integrity reports (IntegrityReport, IntegrityViolation)
 * point here too. The key schedule and round functions of that cipher are not part of this copy:
 * every one of them refuses, so a hidden string cannot be read; a failed integrity check refuses.
 */
class DecodeCursor() {
    @JvmField var index: Int = 0
    @JvmField var length: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0
    /** The pair of characters a pair-substitution table reads, and their rows and columns. */
    @JvmField var first: Int = 0
    @JvmField var second: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondColumn: Int = 0
    @JvmField var position: Int = 0
    @JvmField var shift: Int = 0
    @JvmField var rotation: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var previous: Char = '\u0000'
    /** The running seed and the last produced character of a decoding loop. */
    @JvmField var seed: Long = 0L
    @JvmField var value: Char = '\u0000'
    @JvmField var currentChar: Char = '\u0000'
    /** The number of characters to read. */
    @JvmField var count: Int = 0

    /** A failed integrity check (expected, actual, flags): refuses. */
    constructor(first: Int, second: Int, flags: Int) : this() {
        throw IllegalStateException("integrity check failed ($flags)")
    }

    companion object {
        private fun refuse(): Nothing = throw UnsupportedOperationException("hidden string (cipher absent)")

        @JvmStatic fun prepare(key: Long, data: CharArray, offset: Int): CharArray = refuse()
        @JvmStatic fun expandKey(keys: IntArray): Unit = refuse()
        @JvmStatic fun mixKey(keys: IntArray): Unit = refuse()
        @JvmStatic fun mixKeys(keys: IntArray): Unit = refuse()
        @JvmStatic fun permute(keys: IntArray): Unit = refuse()
        @JvmStatic fun permuteKey(keys: IntArray): Unit = refuse()
        @JvmStatic fun reverseKeys(keys: IntArray): Unit = refuse()
        @JvmStatic fun shuffleKeys(keys: IntArray): Unit = refuse()
        @JvmStatic fun advanceKey(keys: IntArray): Unit = refuse()
        @JvmStatic fun rotateKeys(keys: IntArray): Unit = refuse()
        @JvmStatic fun round(value: Int): Int = refuse()
        @JvmStatic fun roundFunction(value: Int): Int = refuse()
        @JvmStatic fun feistel(value: Int): Int = refuse()
        @JvmStatic fun mix(value: Int): Int = refuse()
        @JvmStatic fun substitute(value: Int): Int = refuse()
    }
}
