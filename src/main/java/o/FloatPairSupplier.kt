package o

// Builds a pair from the current values of two holders.
class FloatPairSupplier(
    private val first: QuestionListHolder<Float>,
    private val second: QuestionListHolder<Float>,
) : Function0<FloatPair> {
    /**
     * Both holders are read on each call, so the pair reflects their current values.
     */
    override fun invoke(): FloatPair = FloatPair(first.value, second.value)
}
