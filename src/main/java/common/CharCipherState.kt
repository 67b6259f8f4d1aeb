package common

/**
 * Working state of the char-array string decoding: the position, the char read there and the
 * rotation applied afterwards.
 */
class CharCipherState {
    @JvmField
    var index: Int = 0

    @JvmField
    var current: Char = '\u0000'

    @JvmField
    var rotation: Int = 0
}
