/*
 * Holds five state holders made by StateFactory: one Int starting at 0 and four Floats starting at
 * 0f.
 */
package o

class SpanMappingState {
    val index = StateFactory.mutableState(0, null)

    val offset = StateFactory.mutableState(0f, null)

    val velocity = StateFactory.mutableState(0f, null)

    val target = StateFactory.mutableState(0f, null)

    val settled = StateFactory.mutableState(0f, null)
}
