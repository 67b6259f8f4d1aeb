/*
 * Helpers that turn any model into an image request, map size modes to a scale, and clamp or pack
 * sizes.
 */
package o

import androidx.compose.runtime.Composable
import coil.size.Scale
import kotlin.math.roundToInt

private val zero = AutofillType.Factory.of(0, 0)

@Composable
fun requestOf(model: Any?): ImageRequest {
    // An existing ImageRequest is returned unchanged; any other value, including null, becomes the
    // data of a new request built with the current composition's context.
    return if (model is ImageRequest) model else ImageRequest.Builder(LocalContext.current)
        .apply { data = model }
        .build()
}

fun SizeMode.toScale(): Scale {
    // Fit and Inside both map to FIT; every other mode falls through to FILL.
    return if (this == SizeMode.Fit || this == SizeMode.Inside) Scale.FIT else Scale.FILL
}

/**
 * coerceIn throws IllegalArgumentException if the minimum from the receiver exceeds its maximum.
 */
fun Long.clampWidth(value: Float) = value.coerceIn(AutofillType.minWidth(this), AutofillType.maxWidth(this))

fun Long.clampHeight(value: Float) =
    value.coerceIn(AutofillType.minHeight(this), AutofillType.maxHeight(this))

// Packs the rounded width into the high and the rounded height into the low 32 bits.
fun Long.packIntSize(): Long {
    // The mask stops a negative height from sign-extending into the width bits; for example width
    // 10.4 and height 3.6 round to 10 and 4, packing to 0x0000000A00000004.
    return IntSizePacker.wrap(
        (PackedSize.width(this).roundToInt().toLong() shl
                Integer.SIZE) or
                (PackedSize.height(this).roundToInt().toLong() and
                        0xFFFFFFFFL)
    )
}

/**
 * Returns the same shared instance on every call.
 */
fun unspecifiedSize() = zero
