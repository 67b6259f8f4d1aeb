/*
 * Draws a live-stream polling panel: the running poll when one is set, otherwise a placeholder
 * with an icon, a title and a subtitle. The single companion function reads a theme and a string
 * source from the composer, then hands a content lambda to release.read, gating it on whether
 * pollState.RemoteActionCompatParcelizer is non-null. Inside that lambda a Boolean picks one of
 * two branches: the poll branch dispatches on the poll type to one of two read overloads, and the
 * placeholder branch lays out a column of its own. Every opening call on a composer must be
 * matched by a closing call in reverse order, and the function finally registers itself to re-run
 * with the same arguments.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.Type
import com.prirero.sanofi17.R
import kotlin.jvm.internal.Intrinsics

/**
 * Only the companion function below is defined here; anything inherited from setColumnCount is not
 * touched by it.
 */
class resolveCustomTimings : setColumnCount {
    /**
     * Holds the entry point as a static, so callers invoke it on the class without an instance.
     */
    companion object {
        // Switches between the active poll and an empty placeholder when no poll is running.
        @JvmStatic
        fun AudioAttributesCompatParcelizer(
            modifier: `ContextMenu_androidKt$ContextMenuArea$1`?,
            pollState: `setPendingActionCount$dd_sdk_android_release`,
            list: List<String>,
            parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            changed: Int,
            defaults: Int
        ) {
            // Every later step works on this returned composer rather than on parentComposer; the
            // restart block at the end hands the function a fresh one.
            val composer = parentComposer.IconCompatParcelizer(762210473)
            // Bit 1 of defaults decides whether the caller's modifier is used: defaults = 1
            // discards the passed modifier, even a non-null one, and builds a fresh default one,
            // while defaults = 0 keeps the argument, even when it is null.
            val resolvedModifier = if ((defaults and 1) != 0) {
                `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                    `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
                )
            } else {
                modifier
            }
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.Polling (Polling.kt:53)",
                    ""
                )
            }
            // Looked up through the composer and cast, so a value of another type under this key
            // fails with ClassCastException. The result supplies icon and text colours in both
            // branches.
            val theme = composer.read(
                onActionSent.IconCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
            ) as onAddLongTask
            // Supplies the localized title and subtitle of the placeholder and is also passed to
            // the multiple-choice renderer.
            val strings = composer.read(
                `NetworkInfo$Connectivity$Companion`.read() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
            ) as startResource

            // The first argument is true only while pollState.RemoteActionCompatParcelizer is set.
            // The content lambda below receives a Boolean and uses it to choose between the poll
            // and the placeholder.
            release.read(
                pollState.RemoteActionCompatParcelizer != null, null, null,
                `MediaBrowserCompat$CustomActionResultReceiver`.write(composer, 390706313,
                    { visible: Boolean, contentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, contentChanged: Int ->
                        val dirty = if ((contentChanged and 0xe) == 0) {
                            // When contentChanged carries nothing in its 0xe bits, the code asks
                            // contentComposer about visible and adds 4 if that returns true, else
                            // 2. For example, contentChanged = 0 becomes dirty = 4 or 2, while
                            // contentChanged = 6 is used unchanged.
                            contentChanged or (if (contentComposer.read(visible)) 4 else 2)
                        } else {
                            contentChanged
                        }
                        // Skips the whole body only when the masked bits equal 18 and
                        // ParcelableVolumeInfo() agrees. For example, contentChanged = 16 with the
                        // check giving 2 yields dirty = 18, and 18 and 0x5b = 18, so
                        // ResultReceiver() runs instead. dirty = 20 gives 16, so the body runs.
                        if ((dirty and 0x5b) == 18 && contentComposer.ParcelableVolumeInfo()) {
                            contentComposer.ResultReceiver()
                        } else {
                            val contentTracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
                            if (contentTracer != null && contentTracer.AudioAttributesCompatParcelizer()) {
                                Intrinsics.checkNotNullParameter(
                                    "com.prirero.android.ui.livestream.compose.composables.Polling.<anonymous> (Polling.kt:61)",
                                    ""
                                )
                            }
                            // Derived from resolvedModifier with the values 12 and 0, so the
                            // caller's modifier shapes the poll column but not the placeholder,
                            // which builds its own below.
                            val contentModifier = `VectorConvertersKt$FloatToVector$2`.read(
                                resolvedModifier,
                                `PainterModifier$measure$1`.IconCompatParcelizer(12.0F),
                                `PainterModifier$measure$1`.IconCompatParcelizer(0.0F)
                            )
                            // Opens the first of five nested calls that are closed after the
                            // visible/placeholder choice, in reverse order, at the end of this
                            // lambda.
                            contentComposer.write(-483455358)
                            val arrangement = MutatePriority.`MediaBrowserCompat$ItemReceiver`()
                            // Built from the arrangement and an alignment with flag 0; the
                            // placeholder builds its own from different inputs and flag 54.
                            val measurePolicy = `SuspendAnimationKt$animate$3`.RemoteActionCompatParcelizer(
                                arrangement,
                                `BasicTextKt$selectionIdSaver$2`.write.`MediaBrowserCompat$MediaItem`(),
                                contentComposer, 0
                            )
                            contentComposer.write(-1323940314)
                            // Density, layout direction and view configuration are read in this
                            // order and each is bound to the node further down with a matching key
                            // from the same holder.
                            val density = contentComposer.read(
                                `TabKt$Tab$2`.RemoteActionCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
                            ) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
                            val direction = contentComposer.read(
                                `TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
                            ) as LayoutDirection
                            val viewConfiguration = contentComposer.read(
                                `TabKt$Tab$2`.MediaMetadataCompat() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
                            ) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
                            // The factory is used only when MediaSessionCompat$Token() returns
                            // true; otherwise _access$001() is called instead.
                            val factory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
                            // Turns contentModifier into a callable that is invoked after the
                            // node's values are bound.
                            val materializer = `MenuKt$DropdownMenuContent$alpha$2`.write(contentModifier)
                            // Guards that the composer's applier has the expected type before any
                            // node is created; any other applier aborts with
                            // IllegalStateException.
                            if (contentComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                                throw IllegalStateException("Invalid applier")
                            }
                            contentComposer.initViewTreeOwners()
                            if (contentComposer.`MediaSessionCompat$Token`()) {
                                contentComposer.AudioAttributesCompatParcelizer(factory)
                            } else {
                                contentComposer.`_access$001`()
                            }
                            // This argument-less write() is the call that
                            // AudioAttributesImplApi21Parcelizer() closes later, after the four
                            // bindings and the materializer run.
                            contentComposer.write()
                            // Binds measurePolicy, density, direction and viewConfiguration, each
                            // with its own key from the factory holder, so adding a value means
                            // adding both a read above and a binding here.
                            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                contentComposer, measurePolicy,
                                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer()
                            )
                            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                contentComposer, density,
                                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()
                            )
                            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                contentComposer, direction,
                                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer()
                            )
                            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                contentComposer, viewConfiguration,
                                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer()
                            )
                            // Called right before the materializer so that it runs between the
                            // bindings and the child groups.
                            contentComposer.read()
                            materializer.invoke(
                                `SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(contentComposer),
                                contentComposer, 0
                            )
                            // These two keyed writes are the innermost openings of the column and
                            // are the first two closed at the end of the lambda.
                            contentComposer.write(2058660585)
                            contentComposer.write(-1163856341)
                            // The visible branch opens one extra keyed group and closes it after
                            // the when, so every poll type leaves the nesting balanced.
                            if (visible) {
                                contentComposer.write(-971565812)
                                // Render the poll according to its type.
                                when (pollState.AudioAttributesImplBaseParcelizer) {
                                    // With no type set, only the group is opened and closed, so
                                    // nothing appears inside the column.
                                    null -> {
                                        contentComposer.write(-971565377)
                                        contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                    }
                                    // Each case opens its own keyed group and closes it after
                                    // rendering, so adding a type needs its own key and closing
                                    // call in the same pattern.
                                    Type.MULTIPLE_CHOICE -> {
                                        contentComposer.write(-971565724)
                                        // The multiple-choice renderer gets the poll, the strings,
                                        // the theme and the caller's list, while the word-cloud
                                        // renderer gets only the poll and the theme.
                                        resolveCustomTimings.read(pollState, strings, theme, list, contentComposer, 4104)
                                        contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                    }
                                    Type.WORD_CLOUD -> {
                                        contentComposer.write(-971565510)
                                        resolveCustomTimings.read(pollState, theme, contentComposer, 8)
                                        contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                    }
                                    else -> {
                                        // Types other than the two handled ones render nothing,
                                        // like the null case.
                                        contentComposer.write(-971565357)
                                        contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                    }
                                }
                                // Closes the group opened for the visible branch before the shared
                                // closing calls below run.
                                contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            } else {
                                // The placeholder repeats the column set-up of the poll branch,
                                // including the applier check and the four bindings, but with its
                                // own modifier and measure policy.
                                contentComposer.write(-971565337)
                                // Built from a fresh default modifier with the value 16, not from
                                // resolvedModifier, so a modifier passed by the caller never
                                // affects the placeholder.
                                val emptyModifier = `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(
                                    `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                                        `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
                                    ),
                                    `PainterModifier$measure$1`.IconCompatParcelizer(16.0F)
                                )
                                // The cast fails with ClassCastException if
                                // RemoteActionCompatParcelizer() returns another type.
                                val emptyArrangement = MutatePriority.RemoteActionCompatParcelizer() as MutatePriority.MediaItem
                                val emptyAlignment = `BasicTextKt$selectionIdSaver$2`.write.`MediaBrowserCompat$CustomActionResultReceiver`()
                                contentComposer.write(-483455358)
                                val emptyMeasurePolicy = `SuspendAnimationKt$animate$3`.RemoteActionCompatParcelizer(
                                    emptyArrangement, emptyAlignment, contentComposer, 54
                                )
                                contentComposer.write(-1323940314)
                                val emptyDensity = contentComposer.read(
                                    `TabKt$Tab$2`.RemoteActionCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
                                ) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
                                val emptyDirection = contentComposer.read(
                                    `TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
                                ) as LayoutDirection
                                val emptyViewConfiguration = contentComposer.read(
                                    `TabKt$Tab$2`.MediaMetadataCompat() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
                                ) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
                                val emptyFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
                                val emptyMaterializer = `MenuKt$DropdownMenuContent$alpha$2`.write(emptyModifier)
                                if (contentComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                                    throw IllegalStateException("Invalid applier")
                                }
                                contentComposer.initViewTreeOwners()
                                if (contentComposer.`MediaSessionCompat$Token`()) {
                                    contentComposer.AudioAttributesCompatParcelizer(emptyFactory)
                                } else {
                                    contentComposer.`_access$001`()
                                }
                                contentComposer.write()
                                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                    contentComposer, emptyMeasurePolicy,
                                    `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer()
                                )
                                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                    contentComposer, emptyDensity,
                                    `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()
                                )
                                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                    contentComposer, emptyDirection,
                                    `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer()
                                )
                                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                    contentComposer, emptyViewConfiguration,
                                    `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer()
                                )
                                contentComposer.read()
                                emptyMaterializer.invoke(
                                    `SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(contentComposer),
                                    contentComposer, 0
                                )
                                contentComposer.write(2058660585)
                                contentComposer.write(-1163856341)
                                // Both texts come from the string source by fixed keys; renaming a
                                // key here requires the same key in that source.
                                val title = strings.write("live-stream.polling.no_polling_title")
                                val subtitle = strings.write("live-stream.polling.no_polling_subtitle")
                                // Draws R.drawable.ic_empty_poll tinted with theme.read before the
                                // texts.
                                `ScrollableKt$awaitScrollEvent$1`.read(
                                    `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                                        R.drawable.ic_empty_poll, contentComposer
                                    ),
                                    "", null, theme.read, contentComposer, 56, 4
                                )
                                // The same call with the value 8 appears before the title and
                                // before the subtitle, keeping equal gaps between icon, title and
                                // subtitle.
                                `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                                    `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                                        `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`,
                                        `PainterModifier$measure$1`.IconCompatParcelizer(8.0F)
                                    ),
                                    contentComposer, 6
                                )
                                // Title and subtitle take their alignment from separate calls to
                                // the same write(), each wrapped the same way.
                                val titleAlign = `SnapshotStateObserver$readObserver$1`.write()
                                // Reads entry 0 of theme.AudioAttributesCompatParcelizer, so that
                                // collection must hold at least one entry whenever the placeholder
                                // shows. The subtitle reads the same entry.
                                val titleColor = theme.AudioAttributesCompatParcelizer.get(0).AudioAttributesCompatParcelizer
                                `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(
                                    title, null, titleColor, 0L, null,
                                    `Recomposer$runRecomposeAndApplyChanges$2$2`.read(), null, 0L, null,
                                    `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(titleAlign), 0L, 0,
                                    false, 0, null, null, contentComposer, 196608, 0, 64986
                                )
                                `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                                    `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                                        `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`,
                                        `PainterModifier$measure$1`.IconCompatParcelizer(8.0F)
                                    ),
                                    contentComposer, 6
                                )
                                val subtitleAlign = `SnapshotStateObserver$readObserver$1`.write()
                                // Differs from the title call only in the sixth argument, null
                                // here, and in the trailing flag values.
                                `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(
                                    subtitle, null,
                                    theme.AudioAttributesCompatParcelizer.get(0).AudioAttributesCompatParcelizer, 0L, null,
                                    null, null, 0L, null,
                                    `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer(subtitleAlign), 0L, 0,
                                    false, 0, null, null, contentComposer, 0, 0, 65018
                                )
                                // These closing calls run in reverse order of the placeholder's
                                // openings: two keyed closes, then
                                // AudioAttributesImplApi21Parcelizer() for the argument-less
                                // write(), then the closes for the two layout keys and the
                                // placeholder's own key.
                                contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                contentComposer.AudioAttributesImplApi21Parcelizer()
                                contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                                contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            }
                            // Shared by both branches; the calls mirror the five openings made
                            // before the branch: two keyed closes, the close for write(), then the
                            // two layout keys.
                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            contentComposer.AudioAttributesImplApi21Parcelizer()
                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            contentComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        }
                        // The lambda returns Unit and is cast to a three-argument function before
                        // being passed on with the composer and the flags 3072 and 6.
                        Unit
                    }
                ) as Function3<Boolean, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit>,
                composer, 3072, 6
            )
            // AudioAttributesImplApi26Parcelizer() may return null, in which case no restart is
            // registered. When it does register one, the restart passes resolvedModifier and
            // changed or 1 (0 becomes 1) with the same defaults, so a set bit 1 in defaults still
            // swaps in the fresh modifier again.
            val scope = composer.AudioAttributesImplApi26Parcelizer()
            if (scope != null) {
                // Re-runs this function with the same arguments when the scope is invalidated.
                scope.write { restartComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                    AudioAttributesCompatParcelizer(resolvedModifier, pollState, list, restartComposer, changed or 1, defaults)
                }
            }
        }
    }
}
