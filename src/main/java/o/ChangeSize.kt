/*
 * Bundles the alignment, size-mapping function, animation spec and clip flag for one size change.
 */
package o

data class ChangeSize(
    val alignment: ThemeConstants,
    val size: (IntSizeValue) -> IntSizeValue,
    val animationSpec: AnimationSpec<IntSizeValue>,
    val clip: Boolean
)
