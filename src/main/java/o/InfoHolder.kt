/*
 * Abstract base that stores an optional WidthSpec.Info callback, null by default.
 */
package o

abstract class InfoHolder() {
    private var info: ((WidthSpec.Info) -> Unit)? = null

    constructor(info: (WidthSpec.Info) -> Unit) : this() {
        this.info = info
    }
}
