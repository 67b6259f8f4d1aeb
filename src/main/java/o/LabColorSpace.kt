/*
 * Builds a two-way converter between packed colors and LabColor components for a chosen color
 * space. The forward path converts into the reference space, applies the forward matrix and takes
 * cube roots. The reverse path cubes each component, applies the inverse matrix, clamps the
 * result, packs it in the reference space and converts it to the target space.
 */
package o

import kotlin.math.cbrt
import kotlin.math.pow

object LabColorSpace : (SelectionHandle) -> BiConverter<ColorPoint, LabColor> {
  override operator fun invoke(selectionHandle: SelectionHandle): BiConverter<ColorPoint, LabColor> {
    // The forward direction never reads selectionHandle: each input is taken from its own space
    // into the reference space.
    return BiConverters.of({ point: ColorPoint ->
      val converted = ColorPoint.convert(point.value, ColorSpaceCatalog.referenceSpace())
      val alpha = ColorPoint.red(converted)
      val beta = ColorPoint.green(converted)
      val delta = ColorPoint.blue(converted)
      // Cube root is taken with cbrt, which keeps the sign of a negative base.
      val cr = cbrt(ColorSpaceTransforms.multiply(0, alpha, beta, delta, ColorSpaceTransforms.forward()))
      val cg = cbrt(ColorSpaceTransforms.multiply(1, alpha, beta, delta, ColorSpaceTransforms.forward()))
      val cb = cbrt(ColorSpaceTransforms.multiply(2, alpha, beta, delta, ColorSpaceTransforms.forward()))

      // Alpha is read from the original value rather than the converted one, and it goes first.
      LabColor(ColorPoint.alpha(point.value), cr, cg, cb)
    }) { color: LabColor ->
      val beta = color.l.toDouble().pow(3.0).toFloat()
      val delta = color.a.toDouble().pow(3.0).toFloat()
      val nr = color.b.toDouble().pow(3.0).toFloat()
      val r = ColorSpaceTransforms.multiply(0, beta, delta, nr, ColorSpaceTransforms.inverse())
      val g = ColorSpaceTransforms.multiply(1, beta, delta, nr, ColorSpaceTransforms.inverse())
      val b = ColorSpaceTransforms.multiply(2, beta, delta, nr, ColorSpaceTransforms.inverse())

      // Alpha is clamped to 0..1 and channels to -2..2 before packing, so a channel of 2.7 packs
      // as 2.0 and an alpha of -0.1 as 0.
      val ra = color.alpha.coerceIn(0.0f, 1.0f)
      val rr = r.coerceIn(-2.0f, 2.0f)
      val rg = g.coerceIn(-2.0f, 2.0f)
      val rb = b.coerceIn(-2.0f, 2.0f)
      val cc = ColorPacking.pack(rr, rg, rb, ra, ColorSpaceCatalog.referenceSpace())
      // selectionHandle is used only here, to move the packed reference color into the requested
      // space before boxing.
      ColorPoint.box(ColorPoint.convert(cc, selectionHandle))
    }
  }
}
