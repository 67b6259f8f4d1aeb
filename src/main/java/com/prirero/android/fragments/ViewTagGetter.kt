/*
 * A function object that returns a view's tag, usable wherever a (View) -> Any? is expected.
 */
package com.prirero.android.fragments

import android.view.View

internal object ViewTagGetter : Function1<View, Any?> {
    override fun invoke(view: View): Any? {
        return view.tag
    }
}
