package o

/**
 * Allows only sizes whose width and height are both above 100 pixels, and only while
 * there are file descriptors left to use.
 */
internal class FileDescriptorLimitedPolicy(
    private val tracer: Diagnostics.Tracer
) : ResourcePolicy() {
    /**
     * All instances share one monitor, so they share its cached result.
     */
    override fun isAvailable(): Boolean = FileDescriptorMonitor.hasAvailableDescriptors()

    /**
     * A dimension that is not exact counts as Int.MAX_VALUE and always passes. For example, 100 by
     * anything is rejected, while 101 by an undefined height is allowed.
     */
    override fun allows(size: Size): Boolean {
        return size.width.let {
            if (it is Dimension.Exact) it.value else Int.MAX_VALUE
        } > 100 && size.height.let {
            if (it is Dimension.Exact) it.value else Int.MAX_VALUE
        } > 100
    }

    // Growable int buffer holding records of three or four values.
    class IntStack(
        initialCapacity: Int
    ) {
        var data: IntArray = IntArray(initialCapacity)
        var size = 0

        /**
         * Sorts the specified range of the array with the int[3] quick sort algorithm.
         */
        fun sort(start: Int, end: Int, step: Int) {
            var i = start
            while (i < end) {
                var j = i - step
                var k = i
                while (k < end) {
                    if (data[k] < data[end] ||
                        (data[k] == data[end] && data[k + 1] <= data[end + 1])
                    ) {
                        j += step
                        for (offset in 0..2) {
                            with(data[j + offset]) {
                                data[j + offset] = data[k + offset]
                                data[k + offset] = this
                            }
                        }
                    }
                    k += step
                }
                j += step
                for (offset in 0..2) {
                    with(data[j + offset]) {
                        data[j + offset] = data[end + offset]
                        data[end + offset] = this
                    }
                }
                // Recurses on the records left of the pivot and loops on those to its right.
                sort(i, j - step, step)
                i = j + step
            }
        }

        // Stores a and b shifted by c, followed by c itself.
        fun pushTriple(a: Int, b: Int, c: Int) {
            val index = size
            val end = index + 3
            // Doubles the array whenever the record would reach its end, so at least one slot
            // stays free after each push.
            if (end >= data.size) {
                data = data.copyOf(data.size shl 1)
            }
            // With a=2, b=5 and c=10 this stores 12, 15, 10.
            data[index] = a + c
            data[index + 1] = b + c
            data[index + 2] = c
            size = end
        }

        @Suppress("SameParameterValue")
        fun pushQuad(a: Int, b: Int, c: Int, d: Int) {
            val index = size
            val end = index + 4
            if (end >= data.size) {
                data = data.copyOf(data.size shl 1)
            }
            data[index] = a
            data[index + 1] = b
            data[index + 2] = c
            data[index + 3] = d
            size = end
        }
    }
}
