/*
 * Abstract renderer that binds a string to a TextView and is built through a Builder collecting
 * TextPlugin instances. Session is a separate contract that exposes a list's layout state, such as
 * item count, visible indices and offsets. It also runs scrolling work inside a ScrollContext.
 */
package o

import android.widget.TextView

abstract class TextRenderer {

    abstract fun bindText(view: TextView, text: String)

    interface Builder {
        fun add(plugin: TextPlugin): Builder

        fun build(): TextRenderer
    }

    interface Session {
        fun density(): LayoutDensity

        fun itemCount(): Int

        fun firstVisibleItemIndex(): Int

        fun expectedDistanceTo(index: Int, offset: Int): Float

        fun firstVisibleItemOffset(): Int

        fun lastVisibleItemIndex(): Int

        fun itemsForJump(): Int

        fun targetItemOffset(index: Int): Int?

        suspend fun run(action: suspend ScrollContext.() -> Unit)

        fun snapToItem(context: ScrollContext, index: Int, offset: Int)
    }
}
