package o

import android.view.View
import android.view.ViewGroup

// Lets the view draw outside its parent's bounds. Typed on View, so it serves as the update of any
// AndroidView (Claps passes it for its ClappingView).
class ClipChildrenDisabler private constructor() : (View) -> Unit {
    override fun invoke(it: View) {
        (it.parent as? ViewGroup)?.clipChildren = false
    }

    companion object {
        val instance = ClipChildrenDisabler()
    }
}
