package o

// Unboxes a number to its Int value.
object NumberToIntConverter : Function1<Any?, Any?> {
    /**
     * Throws ClassCastException on null or non-Number input; fractions truncate toward zero.
     */
    override fun invoke(value: Any?): Any? = (value as Number).toInt()
}
