package o

/** Position and length of a string being read by the shrinker's string tables. */
class DecodeCursor {
    @JvmField var index: Int = 0
    @JvmField var length: Int = 0
}
