/*
 * Supplies a new DefaultLayoutService on each get(). The nested TargetBounds pairs a LayoutTarget
 * with a Rect and holds a shared factory instance.
 */
package app

import android.graphics.Rect

class DefaultServiceFactory : Injection.Source<LayoutService> {
    class TargetBounds(
            val target: LayoutTarget,
            val bounds: Rect
    ) {
        companion object {
            @JvmField
            val instance = DefaultServiceFactory()
        }
    }

    override fun get(): LayoutService {
        return DefaultLayoutService()
    }
}
