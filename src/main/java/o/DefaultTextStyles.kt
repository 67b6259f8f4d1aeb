/*
 * Builds one shared value the first time the object is used. A body style is made from a default
 * family, a default weight and a packed 16f size, and it is then set as the only non-null argument
 * of boxConstraints.
 */
package o

object DefaultTextStyles {
    @JvmStatic
    val boxConstraints: `BoxWithConstraintsKt$BoxWithConstraints$1$1`

    init {
        val defaultFamily = `Recomposer$broadcastFrameClock$1`.write()
        val defaultWeight = `Recomposer$runRecomposeAndApplyChanges$2$2`.RemoteActionCompatParcelizer()
        // 16f in the lower 32 bits, unit flag in the upper ones
        val size = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer(
            (16.0f.toBits().toLong() and 0xFFFFFFFFL) or 0x100000000L
        )
        // Only the size, weight and family are set here. Every other argument is null or 0L.
        val bodyStyle = `ComposerImpl$insertMovableContentGuarded$1$1$2$1`(
            0L, size, defaultWeight, null, null, defaultFamily as `Recomposer$broadcastFrameClock$1`, null, 0L,
            null, null, null, 0L, null, null, null, null, 0L, null, 262105
        )
        boxConstraints = `BoxWithConstraintsKt$BoxWithConstraints$1$1`(
            null, null, null, null, null, null, null, null, null, bodyStyle, null, null, null, null, 15871
        )
    }
}
