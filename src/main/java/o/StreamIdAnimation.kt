@file:JvmName("StreamIdAnimation")

package o

// Spec used when the caller passes none.
private val defaultSpec = AnimationSpecs.createSpec<StreamId>(0.0f, 0.0f, null, 7)

/**
 * Animates towards the given [StreamId] value and returns the resulting state.
 * The converter is remembered per value space of the target.
 */
fun animateAsState(
    value: Long,
    spec: ScaleType<StreamId>?,
    finishedListener: ((StreamId) -> Unit)?,
    composer: CompositionRecorder,
    changed: Int,
    defaults: Int
): BannerUiStateHolder<StreamId> {
    // Must be balanced by the endGroup call just before the return. Any early exit between them
    // would leave the group open.
    composer.startGroup(-309953786)
    // Bit 2 of defaults means the caller omitted spec, so defaultSpec is used.
    val animationSpec: ScaleType<StreamId>? = if ((defaults and 2) != 0) defaultSpec else spec
    // Bit 4 means the caller omitted finishedListener.
    val listener = if ((defaults and 4) != 0) null else finishedListener
    val space = StreamId.spaceOf(value)
    composer.startGroup(-3686930)
    val spaceChanged = composer.hasChanged(space)
    var converter = composer.storedValue()
    // The converter is rebuilt only when the value's space changed or nothing is stored yet.
    // Otherwise the stored one is reused across recompositions.
    if (spaceChanged || converter === CompositionRecorder.Companion.emptyMarker()) {
        converter = Converters.converterFactory(StreamId.Companion)
            .invoke(StreamId.spaceOf(value)) as ValueConverter
        composer.storeValue(converter)
    }
    composer.endGroup()
    val state = StateAnimations.animateValueState(
        StreamId.box(value),
        converter as ValueConverter,
        animationSpec,
        null,
        listener,
        composer,
        (changed and 0xe) or 0x240 or (0xe000 and (changed shl 6)),
        8
    )
    composer.endGroup()
    return state
}
