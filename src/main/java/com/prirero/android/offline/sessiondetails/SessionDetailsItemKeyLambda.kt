package com.prirero.android.offline.sessiondetails

/**
 * Maps an item index to the value [function] gives for the item at that index.
 */
class SessionDetailsItemKeyLambda(private val function: (String?) -> Any?, private val list: List<String?>) :
  (Int) -> Any? {

    /**
     * index must lie within list; a null element is passed to function as is.
     */
    override fun invoke(index: Int): Any? {
        return function(list[index])
    }
}
