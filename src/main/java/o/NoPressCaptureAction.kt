/*
 * Wraps ForceFetchAction.capture as a single-argument callback. The two indices and six binders
 * are fixed at construction. The owner's density, write and config, and the measure scope's read
 * and offset, are fetched anew on every invocation.
 */
package o

/** Hands the captured indices, scrims and owner state to [ForceFetchAction.capture] for each target. */
class NoPressCaptureAction(
    private val readIndex: Int,
    private val countIndex: Int,
    private val scrim: ScrimBinder,
    private val itemReceiver: ScrimBinder,
    private val customActionReceiver: ScrimBinder,
    private val compatScrim: ScrimBinder,
    private val writeScrim: ScrimBinder,
    private val remoteScrim: ScrimBinder,
    private val owner: NoPressGestureOwner,
    private val measureScope: SheetLayoutScope,
) : Function1<ScrimBinder.Target, Unit> {
    override fun invoke(write: ScrimBinder.Target) {
        // Arguments are positional, so reordering the same-typed binders or indices would still
        // compile but silently swap their roles.
        ForceFetchAction.capture(
            write,
            readIndex,
            countIndex,
            scrim,
            itemReceiver,
            customActionReceiver,
            compatScrim,
            writeScrim,
            remoteScrim,
            owner.density,
            owner.write,
            measureScope.read(),
            measureScope.offset(),
            owner.config
        )
    }
}
