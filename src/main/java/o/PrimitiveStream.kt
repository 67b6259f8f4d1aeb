/*
 * Declares signatures that map Float, Int and Long values to one another and read or write Float
 * values.
 */
package o

interface PrimitiveStream {
    fun scaleFloat(value: Float): Float
    fun intToFloat(value: Int): Float
    fun longToInt(value: Long): Int
    fun shiftLong(value: Long): Long
    fun negateLong(value: Long): Long
    fun read(): Float
    fun read(value: Float): Float
    fun read(value: Long): Float
    fun write(): Float
    fun write(value: Float): Int
}
