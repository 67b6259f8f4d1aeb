/*
 * Function object that ignores its first two arguments and returns the index unchanged.
 */
package o

object ThirdArgIntLambda: (LayoutInfoProvider, Float, Int) -> Int {
    override fun invoke(provider: LayoutInfoProvider, value: Float, index: Int): Int {
        return index
    }

}
