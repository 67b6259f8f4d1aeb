/*
 * Exposes shared easing presets: two curves built with CubicEasing and one linear curve.
 */
@file:JvmName("EasingPresets")

package o

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

val standard: Easing = CubicEasing(0.4f, 0.2f)
val decelerate: Easing = CubicEasing(0f, 0.2f)
val linear: Easing = LinearEasing
