/*
 * Defines a per-activity Flow of window layout info, plus a factory that picks a layout backend,
 * preferring the extension component and otherwise falling back.
 */
package o

import android.app.Activity
import android.content.Context

import androidx.window.extensions.layout.WindowLayoutComponent

import kotlinx.coroutines.flow.Flow

interface WindowLayoutSource {
    fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutData.LayoutInfo>

    companion object {

        init {
            WindowLayoutSource::class.simpleName
        }

        internal var decorator: SourceDecorator = DefaultDecorator.INSTANCE

        /**
         * Uses the extension layout component when it can be loaded, otherwise the fallback backend.
         */
        fun createBackend(context: Context): LayoutBackend {
            // Any Throwable raised while loading or wrapping the component, linkage errors
            // included, is treated like a null component, so the fallback backend is returned
            // instead.
            val extensionBackend: ExtensionLayoutBackend? = try {
                val component: WindowLayoutComponent? = LayoutComponentProvider.getWindowLayoutComponent()
                if (component != null) ExtensionLayoutBackend(component) else null
            } catch (e: Throwable) {
                null
            }
            return extensionBackend ?: FallbackLayoutBackend.getInstance(context)
        }
    }
}
