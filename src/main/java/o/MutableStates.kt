/*
 * Holds three values made by request: two seeded with the same initial state, plus a flag starting
 * false.
 */
package o

class MutableStates<S>(initialState: S) {
    val initial = request(initialState, null)
    val latest = request(initialState, null)
    internal val collecting = request(false, null)
}
