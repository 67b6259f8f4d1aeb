/*
 * Appends values into a chain of fixed-size arrays that starts at status, and walks them in
 * insertion order. init hands each value to a predicate; checkActivity hands each to
 * NotificationLite.write with the given target. Both stop at the first true.
 */
package o

import io.reactivex.internal.util.NotificationLite

// Values are kept in chunks of "capacity" slots; the extra last slot links to the next chunk.
class ChunkedQueue<T>
{
    val capacity: Int = 4

    val status: Array<Any?> =
        arrayOfNulls<Any>(capacity + 1)

    private var tail = status

    private var size = 0

    fun chatPrivateMessage(value: T) {

        val i: Int = size

        // size counts only the tail chunk's filled slots. With capacity 4, the fifth value finds
        // size 4, so a new chunk is linked from slot 4 and the value takes its slot 0.
        if (i == capacity) {
            val next: Array<Any?> = arrayOfNulls<Any>(capacity + 1)

            tail[capacity] = next

            tail = next

            tail[0] = value
            size = 1

        } else {
            tail[i] = value
            size = i + 1
        }
    }

    fun init(predicate: ChunkPredicate<in T>) {

        var a: Array<Any?>? = status

        while (a != null) {
            var i: Int = 0
            while (i < capacity) {
                // A null slot marks where filling stopped, which happens only in the tail chunk.
                // The scan then reads that chunk's null link and ends.
                val o = a!![i] ?: break

                if (predicate.test(o as T)) {
                    return
                }
                i++
            }

            a = a[capacity] as Array<Any?>?
        }

    }

    fun <U> checkActivity(id: NotificationTarget<in U>): Boolean {

        var a: Array<Any?>? = status

        while (a != null) {
            var i: Int = 0
            while (i < capacity) {
                val o = a!![i] ?: break

                if (NotificationLite.write(o, id)) {
                    return true
                }
                i++
            }

            a = a[capacity] as Array<Any?>?
        }

        return false
    }

    interface ChunkPredicate<T> : Predicate<T> {
        override fun test(t: T): Boolean
    }

}
