/*
 * Converts a window layout's display features into FoldAnimation entries, considering only
 * FoldingFeature instances. Each feature's type maps to an occlusion type and its state to a fold
 * kind, and a feature with an unrecognised value for either is dropped. A fold whose bounds fail a
 * check against the activity's current window bounds is also dropped. The remaining entries are
 * wrapped in a DisplayLayout.FeatureInfo.
 */
package o

import android.app.Activity
import android.graphics.Rect
import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo

object PopDirection {
    fun getFoldPresentations(
        activity: Activity,
        layoutInfo: WindowLayoutInfo,
    ): DisplayLayout.FeatureInfo {
        val allFoldAnimations = layoutInfo.displayFeatures.mapNotNull { feature ->
            when {
                feature is FoldingFeature -> {
                    // return@mapNotNull null drops only this feature from the result; it does not
                    // return from getFoldPresentations.
                    val occlusionType = when (feature.type) {
                        FoldingFeature.TYPE_FOLD -> FoldAnimation.OcclusionType.fold()
                        FoldingFeature.TYPE_HINGE -> FoldAnimation.OcclusionType.hinge()
                        else -> return@mapNotNull null
                    }

                    val foldKind = when (feature.state) {
                        FoldingFeature.STATE_FLAT -> FoldState.Kind.FLAT
                        FoldingFeature.STATE_HALF_OPENED -> FoldState.Kind.HALF_OPENED
                        else -> return@mapNotNull null
                    }

                    val bounds = WindowGeometry.FoldBounds(feature.bounds)
                    // The window bounds are read again for every folding feature from the
                    // activity's current metrics.
                    val windowConfiguration = WindowMetricsHolder.currentWindowMetrics(activity).bounds
                    val windowBounds = Rect(
                        windowConfiguration.left,
                        windowConfiguration.top,
                        windowConfiguration.right,
                        windowConfiguration.bottom
                    )
                    // A fold must be non-empty and span the window in exactly one dimension.
                    val validFeature = !(bounds.bottom - bounds.top == 0 && bounds.right - bounds.left == 0
                        || bounds.right - bounds.left != windowBounds.width() && bounds.bottom - bounds.top != windowBounds.height()
                        || bounds.right - bounds.left < windowBounds.width() && bounds.bottom - bounds.top < windowBounds.height()
                        || bounds.right - bounds.left == windowBounds.width() && bounds.bottom - bounds.top == windowBounds.height())

                    // For a 1080x2400 window, bounds 0 wide and 2400 tall pass, while 1080 by 2400
                    // or 500 by 1200 are dropped.
                    if (validFeature) {
                        FoldAnimation(
                            bounds = WindowGeometry.FoldBounds(feature.bounds),
                            occlusionType = occlusionType,
                            foldKind = foldKind,
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }
        }

        // mapNotNull keeps the features' input order, and the list is empty when no feature
        // passes.
        return DisplayLayout.FeatureInfo(allFoldAnimations)
    }
}
