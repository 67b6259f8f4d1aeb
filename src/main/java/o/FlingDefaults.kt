/*
 * Supplies shared fling defaults: a float spring with stiffness 400, and a provider function that
 * returns Float.MAX_VALUE for any layout.
 */
package o

object FlingDefaults {
    val floatSpring: SpringAnimationSpec<Float> =
        ResultReceiverHelper.springSpec(stiffness = 400.0f)

    val maxValueProvider: (LayoutInfoProvider) -> Float = MaxValueLambda

    init {
        @Suppress("UNUSED_VARIABLE")
        val indexSelector = ThirdArgIntLambda
    }
}
