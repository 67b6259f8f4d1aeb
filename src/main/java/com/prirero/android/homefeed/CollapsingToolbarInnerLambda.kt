/*
 * Draws the toolbar's close icon in the tint read from tintState. The composer may skip this when
 * nothing changed. The vector for the icon is built on first use and stored in a shared slot on
 * ComposeHelpers. Later calls reuse it, so the path is built at most once while that slot stays
 * filled.
 */
package com.prirero.android.homefeed

import o.ColorValue
import o.ComposeContext
import o.ComposeHelpers
import o.DpValue
import o.FillBrush
import o.FillTypes
import o.IconComposables
import o.LineCaps
import o.LineJoins
import o.ObservableState
import o.PathRecorder
import o.PathStep
import o.SolidFill
import o.VectorIcon

internal class CollapsingToolbarInnerLambda(
  private val tintState: ObservableState<ColorValue>,
) : (ComposeContext, Int) -> Unit {

  override fun invoke(composer: ComposeContext, changed: Int) {
    // Nothing changed and the composer may skip: leave the group as it is.
    if ((changed and 0xb) == 2 && composer.isSkipping) {
      composer.skipToGroupEnd()
      return
    }
    // The tint is read on each run that is not skipped, so a new tint takes effect on the next
    // composition.
    val tint = HomeFeedComposeFragment.getElementsColor(tintState)
    // The close icon is built once and cached for later compositions.
    var icon = ComposeHelpers.closeIcon
    // Only a run that finds the shared slot empty builds the vector. Every other run goes straight
    // to drawing.
    if (icon == null) {
      val builder = VectorIcon.Builder("Filled.Close", DpValue(24f), DpValue(24f))
      val fillType = FillTypes.defaultFillType()
      val fill: FillBrush = SolidFill(ColorValue.black())
      val lineCap = LineCaps.defaultCap()
      val lineJoin = LineJoins.defaultJoin()
      val path = PathRecorder()
      // These twelve points trace the outline of an X: two crossing bars, symmetric about the
      // centre (12, 12) of the 24x24 box. Close joins the last point back to the first.
      path.nodes.add(PathStep.MoveTo(19f, 6.41f))
      path.nodes.add(PathStep.LineTo(17.59f, 5f))
      path.nodes.add(PathStep.LineTo(12f, 10.59f))
      path.nodes.add(PathStep.LineTo(6.41f, 5f))
      path.nodes.add(PathStep.LineTo(5f, 6.41f))
      path.nodes.add(PathStep.LineTo(10.59f, 12f))
      path.nodes.add(PathStep.LineTo(5f, 17.59f))
      path.nodes.add(PathStep.LineTo(6.41f, 19f))
      path.nodes.add(PathStep.LineTo(12f, 13.41f))
      path.nodes.add(PathStep.LineTo(17.59f, 19f))
      path.nodes.add(PathStep.LineTo(19f, 17.59f))
      path.nodes.add(PathStep.LineTo(13.41f, 12f))
      path.nodes.add(PathStep.Close)
      // The path is filled solid black; the tint passed to icon below sets its drawn color.
      icon = builder.addPath(
        path.nodes, fillType, "", fill, 1f, null, 1f, 1f, lineCap, lineJoin, 1f, 0f, 1f, 0f,
      ).build()
      ComposeHelpers.closeIcon = icon
    }
    // Draws the cached vector with the tint; the remaining arguments are fixed.
    IconComposables.icon(icon, "very empty", null, tint, composer, 48, 4)
  }
}
