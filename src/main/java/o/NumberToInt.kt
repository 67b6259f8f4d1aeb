package o

/** Converts a [Number] to its [Int] value. */
object NumberToInt : (Number) -> Int {

    /**
     * Fractions truncate toward zero: 2.7 gives 2 and -2.7 gives -2.
     */
    override fun invoke(number: Number): Int = number.toInt()
}
