/*
 * Contract for a visitor that renders Node trees into a Markwon SpannableBuilder. length() gives
 * the current output size, and setSpans and setSpansForNode apply spans from a given start offset.
 * A Builder registers a NodeHandler for each node class and then builds the visitor for one
 * builder and configuration. Callback hooks run once at the start and again for each node.
 */
package o

import io.noties.markwon.SpannableBuilder as SpanBuilder

interface RenderVisitor : TreeVisitor {
    fun ensureNewLine()

    fun blockStart(node: Node)

    fun forceNewLine()

    fun hasNext(node: Node): Boolean

    fun length(): Int

    fun configuration(): RenderConfiguration

    fun renderProps(): RenderProps

    fun setSpans(start: Int, spans: Any?)

    fun <N : Node> setSpansForNode(node: N, start: Int)

    fun builder(): SpanBuilder

    fun clear()

    fun visitChildren(node: Node)

    interface Callback {
        fun onStart(visitor: RenderVisitor)

        fun onNode(visitor: RenderVisitor, node: Node)
    }

    interface Builder {
        fun build(builder: SpanBuilder, configuration: RenderConfiguration): RenderVisitor

        fun <N : Node> on(type: Class<N>, handler: NodeHandler<in N>): Builder
    }

    interface NodeHandler<N : Node> {
        fun visit(visitor: RenderVisitor, node: N)
    }
}
