/*
 * Abstract base storing an optional callback list and an index, both set by the secondary
 * constructor.
 */
package o

abstract class TaskQueue() {
    private var tasks: List<(SimpleGraphicsLayerMeasure) -> Unit>? = null
    private var index: Int = 0

    constructor(tasks: List<(SimpleGraphicsLayerMeasure) -> Unit>, index: Int) : this() {
        this.tasks = tasks
        this.index = index
    }
}
