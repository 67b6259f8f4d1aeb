/*
 * Lays out a screen from a StreamLessScreenState.Data, inside the companion of ViewMaps, a class
 * that otherwise only holds four view lookup tables. StreamLessScreen turns the state's non-null
 * sections into an ordered tab list and derives a top bar title from it. It then passes two
 * lambdas to `TapGestureDetectorKt$detectTapAndPress$2$1$1$1`.IconCompatParcelizer: one draws
 * StreamLessTopBar.TopBar and the other lays out StreamLessContent.Content with the tab list and
 * every web view callback. The caller's two changed-flag words are re-packed into new bit
 * positions for each child call. When the composer hands back a non-null end object, a lambda is
 * registered on it that calls StreamLessScreen again with the same arguments.
 */
package o

import android.net.Uri
import android.util.SparseArray
import android.view.View
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Intrinsics

/**
 * Groups four view tables as public fields; each one starts empty when a ViewMaps is created.
 */
class ViewMaps {
    @JvmField
    val viewValues = `SurfaceConfig$ConfigType`<View, onCancel>()

    @JvmField
    val idValues = SparseArray<View>()

    @JvmField
    val itemIdValues = `ExtensionsManager$$ExternalSyntheticLambda1`<View>()

    @JvmField
    val nameValues = `SurfaceConfig$ConfigType`<String, View>()

    companion object {
        @JvmStatic
        fun StreamLessScreen(
            state: StreamLessScreenState.Data,
            content: `getPendingLongTaskCount$dd_sdk_android_release`,
            modifier: getAllowEnterTransitionOverlap,
            onMoreInfoClick: Function0<Unit>,
            onWebViewRequestNetworkAccess: Function2<String, Boolean, Unit>,
            onWebViewConsoleLogMessage: Function1<String, Unit>,
            onWebViewGeolocationPermissionsShowPrompt: Function1<String, Unit>,
            onWebViewPermissionRequest: Function1<Uri, Unit>,
            onWebViewScriptExecutionStacktrace: Function1<String, Unit>,
            onWebViewError: Function1<String, Unit>,
            onWebViewRenderProcessGone: Function1<String, Unit>?,
            onDismissWebView: Function0<Unit>,
            composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            updateChangedFlags: Int,
            updateChangedFlags1: Int,
        ) {
            // Every later call in this function uses composer1, the value returned for the fixed
            // key 1253194468, and never the composer parameter itself.
            val composer1 = composer.IconCompatParcelizer(1253194468)
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StreamLessScreen (StreamLessScreen.kt:28)",
                    ""
                )
            }
            // Tabs are added in section order, first to fifth, and a null section is skipped, so
            // the list holds between zero and five entries; with all sections null it stays empty.
            val resources: MutableList<StreamLessTab> = ArrayList()
            if (state.firstSection != null) {
                resources.add(
                    StreamLessTab.FirstSection(state.firstSection)
                )
            }
            if (state.secondSection != null) {
                resources.add(
                    StreamLessTab.SecondSection(state.secondSection)
                )
            }
            if (state.thirdSection != null) {
                resources.add(
                    StreamLessTab.ThirdSection(state.thirdSection)
                )
            }
            if (state.fourthSection != null) {
                resources.add(
                    StreamLessTab.FourthSection(state.fourthSection)
                )
            }
            if (state.fifthSection != null) {
                resources.add(
                    StreamLessTab.FifthSection(state.fifthSection)
                )
            }
            // The state is read once, outside both lambdas, so the body lambda captures this same
            // object on every run.
            val rememberedState = runPendingAnimations.read(composer1)
            // The cast throws a ClassCastException if the value read is not a startResource.
            val skinInfo = composer1.read(`NetworkInfo$Connectivity$Companion`.read()) as startResource
            // With a single tab, its title becomes the top bar title
            val contactCode = if (resources.size == 1) {
                skinInfo.write(resources.first().title)
            } else ""
            // Built once and used twice: it is passed to the outer call and also to the body's
            // materializer, so the outer container and the body box receive the same value.
            val fillModifier = `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
                `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer
            )
            `TapGestureDetectorKt$detectTapAndPress$2$1$1$1`.IconCompatParcelizer(
                fillModifier,
                modifier,
                `MediaBrowserCompat$CustomActionResultReceiver`.write(
                    composer1,
                    -1070692545,
                    { barComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, barChanged: Int ->
                        if ((barChanged and 0xb) == 2 && barComposer.ParcelableVolumeInfo()) {
                            barComposer.ResultReceiver()
                        } else {
                            val barTracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
                            if (barTracer != null && barTracer.AudioAttributesCompatParcelizer()) {
                                Intrinsics.checkNotNullParameter(
                                    "com.prirero.android.ui.livestream.compose.StreamLessScreen.<anonymous> (StreamLessScreen.kt:69)",
                                    ""
                                )
                            }
                            // Only the bits under 0x1c00 of the outer flags are forwarded; for
                            // example 0x1c10 becomes 0x1c00, and the bits under 0x70 go to the
                            // outer call instead.
                            StreamLessTopBar.TopBar(
                                contactCode,
                                null,
                                null,
                                onMoreInfoClick,
                                0.0F,
                                null,
                                barComposer,
                                updateChangedFlags and 0x1c00,
                                54,
                            )
                        }
                        Unit
                    }
                ),
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0F,
                0L,
                0L,
                0L,
                0L,
                0L,
                `MediaBrowserCompat$CustomActionResultReceiver`.write(
                    composer1,
                    -1848748826,
                    { padding: RumRawEvent, bodyComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, bodyChanged: Int ->
                        if ((bodyChanged and 0x51) == 16 && bodyComposer.ParcelableVolumeInfo()) {
                            bodyComposer.ResultReceiver()
                        } else {
                            val bodyTracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
                            if (bodyTracer != null && bodyTracer.AudioAttributesCompatParcelizer()) {
                                Intrinsics.checkNotNullParameter(
                                    "com.prirero.android.ui.livestream.compose.StreamLessScreen.<anonymous> (StreamLessScreen.kt:70)",
                                    ""
                                )
                            }
                            bodyComposer.write(733328855)
                            val measurePolicy = `MutatorMutex$mutate$2`.read(
                                `BasicTextKt$selectionIdSaver$2`.write.RatingCompat(),
                                false,
                                bodyComposer,
                                0
                            )
                            bodyComposer.write(-1323940314)
                            val density = bodyComposer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
                            val direction = bodyComposer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
                            val viewConfiguration = bodyComposer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
                            val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
                            val materializer = `MenuKt$DropdownMenuContent$alpha$2`.write(fillModifier)
                            // error throws an IllegalStateException with this message, so the body
                            // only runs when `MediaBrowserCompat$SearchResultReceiver` returns an
                            // `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`.
                            if (bodyComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                                error("Invalid applier")
                            }
                            bodyComposer.initViewTreeOwners()
                            // nodeFactory is handed over only on the branch where
                            // `MediaSessionCompat$Token` returns true; otherwise `_access$001` is
                            // called and nodeFactory is not used.
                            if (bodyComposer.`MediaSessionCompat$Token`()) {
                                bodyComposer.AudioAttributesCompatParcelizer(nodeFactory)
                            } else {
                                bodyComposer.`_access$001`()
                            }
                            bodyComposer.write()
                            // Measure policy, density, layout direction and view configuration are
                            // each paired with their own member of
                            // `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer; the
                            // three composer reads above supply the last three, and each cast
                            // throws if the read value has another type.
                            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                bodyComposer,
                                measurePolicy,
                                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer()
                            )
                            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                bodyComposer,
                                density,
                                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()
                            )
                            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                bodyComposer,
                                direction,
                                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer()
                            )
                            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
                                bodyComposer,
                                viewConfiguration,
                                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer()
                            )
                            bodyComposer.read()
                            // The materializer built from fillModifier runs after all four values
                            // have been passed, inside a wrapper built around bodyComposer.
                            materializer.invoke(
                                `SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(bodyComposer),
                                bodyComposer,
                                0
                            )
                            bodyComposer.write(2058660585)
                            bodyComposer.write(-2137368960)
                            // These shifts move three-bit groups of the caller's flags into the
                            // child's layout: for example bit 0x70000 of updateChangedFlags lands
                            // under 0x70000000 after shl 12, and 0x380000 lands under 0xe after
                            // shr 18.
                            val shiftedFlags = updateChangedFlags shl 12
                            val shiftedFlagsRight = updateChangedFlags shr 18
                            val shiftedFlags1 = updateChangedFlags1 shl 12
                            // All present sections reach the content through resources; the second
                            // and third sections are also passed on their own, and the nullable
                            // render-process callback is forwarded unchanged.
                            StreamLessContent.Content(
                                state.isEnabled,
                                `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(
                                    `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer
                                ),
                                state.secondSection,
                                state.thirdSection,
                                null,
                                false,
                                content,
                                rememberedState,
                                onWebViewRequestNetworkAccess,
                                onWebViewConsoleLogMessage,
                                onWebViewGeolocationPermissionsShowPrompt,
                                onWebViewPermissionRequest,
                                onWebViewScriptExecutionStacktrace,
                                onWebViewError,
                                onWebViewRenderProcessGone,
                                onDismissWebView,
                                resources,
                                true,
                                state.isExpanded,
                                bodyComposer,
                                ((updateChangedFlags shl 15) and 0x380000) or 0x7230 or
                                    (shiftedFlags and 0xe000000) or (shiftedFlags and 0x70000000),
                                (shiftedFlagsRight and 0x380) or
                                    ((shiftedFlagsRight and 0xe) or 0xe00000 or (shiftedFlagsRight and 0x70)) or
                                    (shiftedFlagsRight and 0x1c00) or (0xe000 and shiftedFlags1) or
                                    (shiftedFlags1 and 0x70000),
                                0,
                            )
                            // Four closing calls here match the four keyed write(...) calls made
                            // earlier in this lambda, with AudioAttributesImplApi21Parcelizer
                            // between them; keep both sides equal in number when adding or
                            // removing calls.
                            bodyComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            bodyComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            bodyComposer.AudioAttributesImplApi21Parcelizer()
                            bodyComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                            bodyComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
                        }
                        Unit
                    }
                ),
                composer1,
                ((updateChangedFlags shr 3) and 0x70) or 0x186,
                12582912,
                131064,
            )
            // A null result means nothing is registered, and this call then has no later re-run
            // hook.
            val endRestartGroup = composer1.AudioAttributesImplApi26Parcelizer()
            if (endRestartGroup != null) {
                // The lambda's Int argument is ignored; the re-run always uses updateChangedFlags
                // with bit 1 set and updateChangedFlags1 unchanged, so 0x10 becomes 0x11.
                endRestartGroup.write { restartComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                    StreamLessScreen(
                        state,
                        content,
                        modifier,
                        onMoreInfoClick,
                        onWebViewRequestNetworkAccess,
                        onWebViewConsoleLogMessage,
                        onWebViewGeolocationPermissionsShowPrompt,
                        onWebViewPermissionRequest,
                        onWebViewScriptExecutionStacktrace,
                        onWebViewError,
                        onWebViewRenderProcessGone,
                        onDismissWebView,
                        restartComposer,
                        updateChangedFlags or 1,
                        updateChangedFlags1,
                    )
                    Unit
                }
            }
        }
    }
}
