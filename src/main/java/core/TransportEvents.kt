/*
 * Provides a fixed string through ValueProvider, and get returns the same constant on every call.
 * The nested InstanceHolder keeps a set of mutable fields. Its companion exposes one shared
 * TransportEvents as a static field. Its no-argument constructor fills the four Long fields from
 * the KeyInputProcess and FocusChangeHandler defaults and leaves all ten nullable fields null.
 */
package core

class TransportEvents : Providers.ValueProvider<String> {

    override fun get(): String = TRANSPORT_EVENT_ID_CONFIG

    companion object {
        private const val TRANSPORT_EVENT_ID_CONFIG = "com.google.android.datatransport.events"
    }

    class InstanceHolder private constructor(
        var keyInputValue: Long,
        var focusChangeValue: Long,
        var recomposeChanges: RecomposeChanges?,
        var performRecompose: PerformRecompose?,
        var writeObserver: WriteObserver?,
        var broadcastFrameClock: BroadcastFrameClock?,
        var text: String?,
        var secondFocusChangeValue: Long,
        var derivedStateEnterObserver: DerivedStateEnterObserver?,
        var focusModifier: FocusModifier?,
        var readObserver: ReadObserver?,
        var secondKeyInputValue: Long,
        var wrapFocusEventModifier: WrapFocusEventModifier?,
        var imeActionPerformed: ImeActionPerformed?
    ) {
        companion object {
            @JvmField
            val INSTANCE = TransportEvents()
        }

        // Long values start at their defaults, everything else is unset.
        constructor() : this (
            KeyInputProcess.defaultValue(),
            FocusChangeHandler.defaultValue(),
            null,
            null,
            null,
            null,
            null,
            FocusChangeHandler.defaultValue(),
            null,
            null,
            null,
            KeyInputProcess.defaultValue(),
            null,
            null
        )
    }
}
