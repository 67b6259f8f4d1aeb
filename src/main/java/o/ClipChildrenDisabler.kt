package o

import android.view.ViewGroup

// Lets the view draw outside its parent's bounds.
class ClipChildrenDisabler private constructor() : (ClappingView) -> Unit {
    override fun invoke(it: ClappingView) {
        (it.parent as? ViewGroup)?.clipChildren = false
    }

    companion object {
        val instance = ClipChildrenDisabler()
    }
}
