/*
 * Composable body for one pager page. It emits a box node that holds the page's resolved title as
 * padded text. When this page is not the pager's current page and its info asks for a highlight,
 * it also draws a small circular dot in the box corner whose alpha pulses without end. The group,
 * node and reuse calls are made in matched start and end order. Any added or removed step must
 * keep every startGroup and startReusableNode paired with its end call below.
 */
package o

import androidx.compose.animation.core.RepeatMode
import kotlin.jvm.internal.Intrinsics

internal class PagerContentLambda(
  private val resource: PagerResource,
  private val info: PageInfo,
  private val pager: PagerState,
  private val page: Int,
) : (Any?, Any?) -> Any? {
  override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
    val composer = composerArg as ComposeContext
    // Nothing changed since the last pass: skip the whole group
    if (((changedArg as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
      composer.skipToGroupEnd()
    } else {
      val tracer = ComposeRuntime.tracer
      if (tracer != null && tracer.isTracing()) {
        Intrinsics.checkNotNullParameter(
          "com.example.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Pager.kt:128)",
          "")
      }
      val resource = resource
      val info = info
      val pager = pager
      val page = page

      composer.startGroup(733328855)
      val boxModifier = UiModifier.NONE
      val measurePolicy = BoxLayouts.measurePolicy(UiAlignment.Presets.defaultAlignment(), false, composer, 0)
      composer.startGroup(-1323940314)
      val density = composer.consume(CompositionLocals.density())
      val layoutDirection = composer.consume(CompositionLocals.layoutDirection())
      val viewConfiguration = composer.consume(CompositionLocals.viewConfiguration())
      val factory = UiNode.Factory.create()
      val content = Materializers.forModifier(boxModifier)
      // Emitting this node needs a UiApplier; any other applier throws IllegalStateException
      // before the node is started.
      if (composer.applier() !is UiApplier) {
        throw IllegalStateException("Invalid applier")
      }
      composer.startReusableNode()
      // On first composition a new node is built from the factory; on later passes the existing
      // node is used instead.
      if (composer.isInserting()) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      // Reuse is switched off around the four property writes and switched back on right after
      // them.
      composer.disableReusing()
      NodeUpdates.update(composer, measurePolicy, UiNode.Factory.setMeasurePolicy())
      NodeUpdates.update(composer, density, UiNode.Factory.setDensity())
      NodeUpdates.update(composer, layoutDirection, UiNode.Factory.setLayoutDirection())
      NodeUpdates.update(composer, viewConfiguration, UiNode.Factory.setViewConfiguration())
      composer.enableReusing()
      content.invoke(NodeUpdater(composer), composer, 0)
      composer.startGroup(2058660585)
      composer.startGroup(-2137368960)
      val boxScope = BoxScopeImpl.instance
      val labelModifier = Paddings.padding(UiModifier.NONE, Dimensions.dp(8.0f), Dimensions.dp(0.0f))
      TextViews.text(resource.resolve(info.title), labelModifier, 0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, null, null, composer, 48, 0, 65532)

      // The transition and alpha are set up on every pass, before the highlight check, so the call
      // happens whether or not the dot is drawn.
      val transition = Transitions.rememberInfinite(composer)
      // A 1500 ms linear tween repeated in reverse, so alpha moves back and forth without end.
      val spec = ComposeFactories.infiniteRepeatable(
          ComposeFactories.tween(1500, 0, Easings.linear(), 2),
          RepeatMode.Reverse, 0L, 4)
      val alpha = Transitions.animateFloat(transition, 1.0f, spec, composer)

      // Pulsing indicator on pages other than the current one
      if (((pager.currentPageState as QuestionListHolder<*>).value() as Number).toInt() != page && info.highlight) {
        val dotModifier = UiModifier.NONE
        val sizedModifier = Sizes.size(boxScope.align(dotModifier, UiAlignment.Presets.cornerAlignment()),
            Dimensions.dp(8.0f))
        val shape = CircleShapes.circle()
        val layeredModifier = GraphicsLayers.graphicsLayer(sizedModifier,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, shape, true, null, 0L, 0L, 59391)
        // The fill is the indicator color with the animated alpha applied, drawn on an 8 dp layer
        // that uses the circle shape.
        BoxLayouts.emptyBox(
            Backgrounds.background(layeredModifier,
                Colors.withAlpha(Colors.indicatorColor(), (alpha.value() as Number).toFloat()),
                RectangleShapes.rectangle()),
            composer, 0)
      }
      // Closes the two inner groups, then the node, then the two outer groups, in reverse of the
      // order they were opened.
      composer.endGroup()
      composer.endGroup()
      composer.endNode()
      composer.endGroup()
      composer.endGroup()
    }
    return Unit
  }
}
