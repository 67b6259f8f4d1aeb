package o

import androidx.paging.LoadType

/** Maps each [LoadType] ordinal to its switch case index. */
object LoadTypeSwitchMap {
    @JvmField
    val `$SwitchMap$androidx$paging$LoadType`: IntArray = IntArray(LoadType.values().size).also {
        it[LoadType.REFRESH.ordinal] = 1
        it[LoadType.PREPEND.ordinal] = 2
        it[LoadType.APPEND.ordinal] = 3
    }
}
