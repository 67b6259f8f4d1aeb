package com.prirero.android.fragments

import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.NavDoc

/**
 * A nav doc fragment whose screen is drawn by a nav view of type [V].
 *
 * The nav view is created by the subclass in onCreateView and kept in [navView].
 */
abstract class NavFragment<ND : NavDoc, V> : NavFrg<ND> {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * The view that draws the nav doc; null until onCreateView made it and after the view is gone.
     */
    @JvmField
    var navView: V? = null

    /**
     * Replaces the nav doc shown by this fragment, e.g. after it has been reloaded.
     */
    @JvmName("replaceNavDoc")
    fun setNavDoc(navDoc: ND?) {
        _navDoc = navDoc
    }

    /**
     * Keeps [navDoc] in the arguments, where NavFrg.onCreate reads it back.
     */
    fun setArgumentsNavDoc(navDoc: NavDoc) {
        arguments = (arguments ?: android.os.Bundle()).apply { putSerializable("nav_doc", navDoc as java.io.Serializable) }
    }

    /**
     * Stops listening to the changes of the nav doc's data.
     */
    open fun unregisterFromChanges() {
        unRegisterReloadTriggers()
    }

    /**
     * How the rows of a list nav are decorated.
     */
    enum class DecorationType {
        IndexedDecoration,
        GroupedDecoration,
        PlainDecoration
    }
}
