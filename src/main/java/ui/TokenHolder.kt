/*
 * Holds a token and an index. The internal constructor also binds a Source and creates a fresh
 * token. The nested SpecProviders return a ScalarSpec per component, either one per component or
 * one shared spec. evaluateAtMillis converts milliseconds to nanoseconds before calling a
 * VectorEvaluator.
 */
package ui

class TokenHolder {
    @JvmField var token: Any? = null
    @JvmField var index: Int = 0
    private var source: Source? = null

    internal constructor(source: Source) {
        token = Any()
        this.source = source
        this.index = 0
    }

    /**
     * Leaves token null and index 0.
     */
    constructor()

    // One spec per vector component.
    class IndexedSpecs internal constructor(
        private val color: ComponentVector,
        private val first: Float,
        private val second: Float
    ) : SpecProvider {
        private val list: List<ScalarSpec>

        init {
            val dimensionBehaviourList = ArrayList<ScalarSpec>()
            for (i in 0 until color.componentCount()) {
                dimensionBehaviourList.add(
                    ScalarSpec(first, second, color.component(i))
                )
            }
            list = dimensionBehaviourList
        }

        override fun specAt(i: Int): ComponentSpec {
            // The list is sized by componentCount at construction, so any other i throws
            // IndexOutOfBoundsException.
            return list[i]
        }
    }

    // The same spec for every component.
    class SharedSpec internal constructor(
        private val first: Float,
        private val second: Float
    ) : SpecProvider {
        private val value: ScalarSpec = ScalarSpec(first, second)

        override fun specAt(i: Int): ComponentSpec {
            // Every index, even an out-of-range one, gets the same spec.
            return value
        }
    }

    companion object {
        /**
         * For example, 2 ms reaches evaluate as 2,000,000 ns.
         */
        @JvmStatic
        fun <V : ComponentVector> evaluateAtMillis(
            animationProcessor: VectorEvaluator<V>,
            timeMillis: Long,
            obj: V,
            obj2: V,
            obj3: V
        ): V {
            // Milliseconds to nanoseconds.
            return animationProcessor.evaluate(
                timeMillis * 1000000L,
                obj, obj2, obj3
            )
        }
    }
}
