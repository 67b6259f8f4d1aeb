/*
 * Casts each argument to a Pair and compares the ActivationInfo.Field in its second slot with
 * compareValues; any other argument throws ClassCastException.
 */
package app

import com.prirero.android.models.ActivationInfo

// Orders (key, field) pairs by their field.
internal class FieldComparator<in T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first: ActivationInfo.Field = (a as Pair<*, *>).second as ActivationInfo.Field
        val second: ActivationInfo.Field = (b as Pair<*, *>).second as ActivationInfo.Field
        return compareValues(first, second)
    }
}
