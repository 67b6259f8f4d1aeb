/*
 * Maps any Number to an Int through its own toInt conversion.
 */
package o

class IntValueMapper : ((Number) -> Int) {
    override fun invoke(value: Number): Int = value.toInt()
}
