/*
 * Callbacks for a transition's start, its end and each update in between.
 */
package app

interface TransitionListener {
    fun onStart()
    fun onEnd()
    fun onUpdate(event: TransitionEvent)
}
