/*
 * Function object that ignores its layout argument and always returns Float.MAX_VALUE.
 */
package o

object MaxValueLambda: (LayoutInfoProvider) -> Float {
    override fun invoke(provider: LayoutInfoProvider): Float {
        return Float.MAX_VALUE
    }

}
