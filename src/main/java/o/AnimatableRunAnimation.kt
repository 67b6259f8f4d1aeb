/*
 * Defines a marker subtype and a wrapper subtype that holds one marker.
 */
package o

interface AnimatableRunAnimation : AnimateValueAsStateBase {
    class Wrapped(
        @JvmField val marker: Marker
    ) : AnimatableRunAnimation

    class Marker : AnimatableRunAnimation
}
