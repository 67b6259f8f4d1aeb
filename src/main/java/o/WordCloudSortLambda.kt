/*
 * Wraps the word cloud in a fixed sequence of composer calls. It opens sections with write(Int),
 * reads three values from the composer, checks the applier type and takes one of two paths on a
 * composer flag. It then sets four values, runs the modifier-derived content, draws the sorted
 * cloud when entries exist, and closes every section; adapter and changed are ignored.
 */
package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

class WordCloudSortLambda(private val entries: List<WordCloudEntry>?, private val state: StateHolder) : (getCameraUseCaseAdapter, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit  {
    override fun invoke(adapter: getCameraUseCaseAdapter, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        val list = entries
        val pollState = state
        val startRestartGroup = composer
        // The four write(Int) calls here are matched in number by the four
        // MediaBrowserCompat$CustomActionResultReceiver calls at the end; the throw below is the
        // only exit between them, so any new early return must keep that pairing.
        startRestartGroup.write(-483455358)
        val modifier = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer
        val item = MutatePriority.`MediaBrowserCompat$ItemReceiver`()
        // Its result is the first value handed to
        // LazyListItemPlacementAnimator...AudioAttributesCompatParcelizer after the branch below.
        val animateFloatAsStateResult = `SuspendAnimationKt$animate$3`.RemoteActionCompatParcelizer(item, `BasicTextKt$selectionIdSaver$2`.write.`MediaBrowserCompat$MediaItem`(), startRestartGroup, 0)
        startRestartGroup.write(-1323940314)
        // These three reads happen before the applier check, and their results are handed out
        // later in this same order, after the animate result.
        val zIndex = startRestartGroup.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
        val direction = startRestartGroup.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as androidx.compose.ui.unit.LayoutDirection
        val decoration = startRestartGroup.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
        val factory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
        val content = `MenuKt$DropdownMenuContent$alpha$2`.write(modifier)
        // Fails with IllegalStateException when the composer's SearchResultReceiver result has
        // another type, before any further calls run.
        if (startRestartGroup.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
            throw IllegalStateException("Invalid applier")
        }
        startRestartGroup.initViewTreeOwners()
        // A true flag hands factory to the composer; otherwise _access$001 runs and factory goes
        // unused.
        if (startRestartGroup.`MediaSessionCompat$Token`()) {
            startRestartGroup.AudioAttributesCompatParcelizer(factory)
        } else {
            startRestartGroup.`_access$001`()
        }
        startRestartGroup.write()
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(startRestartGroup, animateFloatAsStateResult, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(startRestartGroup, zIndex, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(startRestartGroup, direction, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(startRestartGroup, decoration, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
        startRestartGroup.read()
        content.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(startRestartGroup), startRestartGroup, 0)
        startRestartGroup.write(2058660585)
        startRestartGroup.write(-1163856341)
        // Null or empty entries draw nothing, yet the closing calls below still run.
        if (list != null) {
            if (!list.isEmpty()) {
                // sortedWith is stable and returns a new list, leaving entries untouched: votes
                // [2, 5, 5] become [5, 5, 2], with the two 5s keeping their input order.
                val sortedWith = list.sortedWith(WordCloudVotesComparator())
                val submission = pollState.submission
                // A null submission gives an empty word list.
                val list1 = submission?.words ?: emptyList()
                WordCloudKt.wordCloud(sortedWith, list1, startRestartGroup, 72, 0)
            }
        }
        startRestartGroup.`MediaBrowserCompat$CustomActionResultReceiver`()
        startRestartGroup.`MediaBrowserCompat$CustomActionResultReceiver`()
        startRestartGroup.AudioAttributesImplApi21Parcelizer()
        startRestartGroup.`MediaBrowserCompat$CustomActionResultReceiver`()
        startRestartGroup.`MediaBrowserCompat$CustomActionResultReceiver`()
    }
}
