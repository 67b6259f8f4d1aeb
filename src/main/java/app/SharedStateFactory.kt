/*
 * Supplies the current SharedState and throws NullPointerException when none is set. It also nests
 * TreeNode, a tree item that carries start and end values and their anchors.
 */
package app

class SharedStateFactory : Injection.Source<SharedState> {

    class TreeNode(
            val id: Int,
            private val items: List<TreeNode>,
            var start: Float?,
            var end: Float?,
            var startTarget: ItemAnchor?,
            var endTarget: ItemAnchor?
    ) : TreeItem {
        /**
         * True only when this node appears in its own items list.
         */
        override val isAttached: Boolean
            get() = items.contains(this)

        companion object {
            @JvmField
            val instance = SharedStateFactory()
        }
    }

    override fun get(): SharedState {
        return SharedState.current ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
