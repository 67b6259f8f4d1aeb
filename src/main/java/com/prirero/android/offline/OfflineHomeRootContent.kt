/*
 * Builds the offline home content in two nested composable layers. OfflineHomeRootContent sets up
 * a back handler bound to the fragment, then calls the theme with a lambda that wraps an
 * OfflineHomeFragmentScaffold. The scaffold chooses a background colour from enabled and forwards
 * its values to two further lambdas. Both layers return early when the changed flags allow it and
 * the composer is skipping.
 */
package com.prirero.android.offline

import kotlin.jvm.internal.Intrinsics
import o.BackHandling
import o.ColorValues
import o.ComposableLambdas
import o.ComposeTrace
import o.Composer
import o.ConnectivityState
import o.ContentState
import o.ResourceRef
import o.Scaffolding
import o.Theming

/**
 * Holds the fragment and every value the inner layers need; none of them change after
 * construction, so each invocation rebuilds from the same inputs.
 */
@Suppress("LongParameterList")
internal class OfflineHomeRootContent(
    private val fragment: OfflineHomeFragment,
    private val enabled: Boolean,
    private val resource: ResourceRef,
    private val containerColor: Long,
    private val contentColor: Long,
    private val connectivity: ConnectivityState,
    private val textColor: Long,
    private val borderColor: Long,
    private val content: ContentState
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // With p2 = 2, 2 and 11 is 2, so a skipping composer jumps to the group end and nothing
        // below runs; with p2 = 3 the mask gives 3 and the body runs.
        if ((p2 and 11) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        val tracer = ComposeTrace.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:105)",
                ""
            )
        }
        // The back handler is set up before the theme call, with false as its first argument and
        // an object holding this fragment.
        BackHandling.backHandler(false, `OfflineHomeFragment$onCreateView$1$2$1$1`(fragment), p1, 0, 1)
        // A new OfflineHomeFragmentScaffold is created on every run and given the same nine
        // values, reordered so that fragment comes eighth.
        Theming.materialTheme(
            null,
            null,
            null,
            ComposableLambdas.composableLambda(
                p1,
                470225095,
                OfflineHomeFragmentScaffold(
                    enabled,
                    resource,
                    containerColor,
                    contentColor,
                    connectivity,
                    textColor,
                    borderColor,
                    fragment,
                    content
                )
            ) as Function2<*, *, *>,
            p1,
            3072,
            7
        )
    }
}

/**
 * The second layer, composed from the lambda that the root passes to the theme; it holds the same
 * values as the root.
 */
@Suppress("LongParameterList")
internal class OfflineHomeFragmentScaffold(
    private val enabled: Boolean,
    private val resource: ResourceRef,
    private val containerColor: Long,
    private val contentColor: Long,
    private val connectivity: ConnectivityState,
    private val textColor: Long,
    private val borderColor: Long,
    private val fragment: OfflineHomeFragment,
    private val content: ContentState
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 11) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        val tracer = ComposeTrace.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:109)",
                ""
            )
        }
        // Background colour: the ARGB value is moved into the upper 32 bits of the packed colour
        val backgroundColor = if (enabled) {
            // Masking with 0xffffffff keeps 32 bits before the shift, so the low half of the
            // packed value is always zero; enabled picks this constant, otherwise the next one is
            // used.
            ColorValues.fromBits(((0xffffffffUL and 4279769370UL) shl 32).toLong())
        } else {
            ColorValues.fromBits(((0xffffffffUL and 4294111986UL) shl 32).toLong())
        }
        // The first lambda gets only resource and the two colours; backgroundColor goes in the
        // sixteenth position, and the Function3 lambda receives connectivity, enabled, content and
        // the rest.
        Scaffolding.scaffold(
            null,
            null,
            ComposableLambdas.composableLambda(
                p1,
                138029218,
                `OfflineHomeFragment$onCreateView$1$2$1$2$1`(resource, containerColor, contentColor)
            ) as Function2<*, *, *>,
            null,
            null,
            null,
            0,
            false,
            null,
            false,
            null,
            0.0f,
            0L,
            0L,
            0L,
            backgroundColor,
            0L,
            ComposableLambdas.composableLambda(
                p1,
                1227661257,
                `OfflineHomeFragment$onCreateView$1$2$1$2$2`(
                    connectivity,
                    enabled,
                    resource,
                    textColor,
                    borderColor,
                    fragment,
                    content
                )
            ) as Function3<*, *, *>,
            p1,
            384,
            12582912,
            98299
        )
    }
}
