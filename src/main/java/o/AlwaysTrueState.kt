/*
 * Acts as a one-element chain: any and fold apply their function to this object alone, and plus
 * delegates to ModifierDefaults.
 */
package o

/** Element whose value is always `true`. */
object AlwaysTrueState : StateElement {
    /**
     * The key is created once when the object initializes and is shared by every key() call.
     */
    private val key = SlideOffsetProvider.createKey<Boolean>()
    override fun key(): StateKey<Boolean> {
        return key
    }

    override fun any(predicate: Function1<StateElement, Boolean>): Boolean {
        return predicate(this)
    }

    override fun <R> fold(initial: R, operation: Function2<R, StateElement, R>): R {
        return operation.invoke(initial, this)
    }

    override fun value(): Boolean {
        return true
    }

    override fun plus(other: ModifierChain): ModifierChain {
        return ModifierDefaults.plus(this, other)
    }
}
