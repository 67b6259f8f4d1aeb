/*
 * Defines a marker subtype plus two wrapper subtypes, each holding one marker as a field.
 */
package o

interface AnimatableSnapTo : AnimateValueAsStateBase {

    class SnapToAudio(
        @JvmField val marker: Marker
    ) : AnimatableSnapTo

    class Marker : AnimatableSnapTo

    class SnapToIcon(
        @JvmField val marker: Marker
    ) : AnimatableSnapTo
}
