/*
 * Copies a modifier-local boolean, which may be null, into the shared state each time locals are
 * updated. all and foldIn apply the given function to this single element, and then chains it
 * ahead of another modifier.
 */
package o

class PressInteractionDelayObserver internal constructor(
    private val state: BooleanCallback<Boolean>,
) : LocalsConsumer {

    override fun onLocalsUpdated(p1: LocalsReadScope) {
        state.value = p1.readLocal(SlideOffsetProvider.containerKey() as ModifierLocalKey) as Boolean?
    }

    override fun all(predicate: Function1<Any?, Any?>): Boolean {
        return predicate.invoke(this) as Boolean
    }

    override fun foldIn(initial: Any?, operation: Function2<Any?, Any?, Any?>): Any? {
        return operation.invoke(initial, this)
    }

    override fun then(other: ModifierChain): ModifierChain {
        return ModifierElements.then(this, other)
    }
}
