/*
 * Supplies a new AlternateLayoutService on every get() call, and nests an ActionMode.Callback that
 * passes each action-mode event on to an ActionModeHandler. The nested companion holds one shared
 * factory instance.
 */
package app

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class AlternateServiceFactory : Injection.Source<LayoutService> {
    class ActionModeCallback(private val position: ActionModeHandler) : ActionMode.Callback {

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return position.onItemClicked(mode, item)
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return position.onCreate(mode, menu)
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // onDestroy is nullable, so nothing runs when the handler sets no destroy action.
            position.onDestroy?.invoke()
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // onPrepare runs only when both mode and menu are present. Otherwise false tells the
            // framework that the menu was not updated.
            return if (mode != null && menu != null) {
                position.onPrepare(menu)
                true
            } else {
                false
            }
        }

        companion object {
            @JvmField
            val instance = AlternateServiceFactory()
        }
    }

    override fun get(): LayoutService {
        return AlternateLayoutService()
    }
}
