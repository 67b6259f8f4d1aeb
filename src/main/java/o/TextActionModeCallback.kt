/*
 * Drives a text action mode menu from optional callbacks: create adds a menu item only for each
 * callback that is set, prepare adds or removes items to match the current callbacks, and a click
 * runs the matching callback and finishes the mode. Because the callbacks are vars, prepare is
 * what brings a live menu back in line after they change.
 */
package o

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.platform.actionmodecallback.MenuItemOption

class TextActionModeCallback(

  val onStart: (() -> Unit)? = null,

  var drawBehind: TextDrawBehind = TextDrawBehind.defaults(),

  /**
   *  Invoked when the Copy item is clicked.
   */
  var onCopy: (() -> Unit)? = null,

  /**
   * Invoked when the Paste item is clicked.
   */
  var onPaste: (() -> Unit)? = null,

  /**
   *  Invoked when the Cut item is clicked.
   */
  var onCut: (() -> Unit)? = null,

  /**
   *  Invoked when the Select All item is clicked.
   */
  var onSelectAll: (() -> Unit)? = null
) {
  /**
   * A null item throws; an id outside the four options returns false and leaves the mode open.
   */
  fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
    when (item!!.getItemId()) {
      MenuItemOption.Copy.AudioAttributesCompatParcelizer -> onCopy?.invoke()
      MenuItemOption.Paste.AudioAttributesCompatParcelizer -> onPaste?.invoke()
      MenuItemOption.Cut.AudioAttributesCompatParcelizer -> onCut?.invoke()
      MenuItemOption.SelectAll.AudioAttributesCompatParcelizer -> onSelectAll?.invoke()
      else -> return false
    }
    // Reached after any of the four options, even when its callback is null, so the mode finishes
    // either way.
    mode?.finish()
    return true
  }

  fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    // Throws IllegalArgumentException if the menu or the mode is null, before any item is added.
    requireNotNull(menu).apply {
      requireNotNull(mode)
      onCopy?.let { addMenuItem(menu = this, MenuItemOption.Copy) }
      onPaste?.let { addMenuItem(menu = this, MenuItemOption.Paste) }
      onCut?.let { addMenuItem(menu = this, MenuItemOption.Cut) }
      onSelectAll?.let { addMenuItem(menu = this, MenuItemOption.SelectAll) }
    }

    return true
  }

  fun onPrepareActionMode(menu: Menu) {
    menu.updateMenuItem(MenuItemOption.Copy, onCopy)
    menu.updateMenuItem(MenuItemOption.Paste, onPaste)
    menu.updateMenuItem(MenuItemOption.Cut, onCut)
    menu.updateMenuItem(MenuItemOption.SelectAll, onSelectAll)
  }

  private fun Menu.updateMenuItem(option: MenuItemOption, callback: (() -> Unit)?) {
    when {
      // Adds a missing item when its callback is set and removes a present one when it is cleared;
      // the presence check prevents duplicates, and every other state is left alone.
      callback != null && findItem(option.AudioAttributesCompatParcelizer) == null -> addMenuItem(this, option)
      callback == null && findItem(option.AudioAttributesCompatParcelizer) != null -> removeItem(option.AudioAttributesCompatParcelizer)
    }
  }

  private fun addMenuItem(menu: Menu, option: MenuItemOption) {
    // Every item goes in group 0, with the option's id, its sort order from the second field, and
    // the title from read(), and is shown as an action when there is room.
    menu.add(0, option.AudioAttributesCompatParcelizer, option.AudioAttributesImplApi21Parcelizer, option.read())
      .apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM) }
  }

  class TableSize(
    /**
     * Row count.
     * Cannot be null
     */
    val rowCount: Int,
    /**
     * Column count.
     * Cannot be null
     */
    val columnCount: Int
  ) {
    companion object {
      // Attribute resource ids.
      @JvmField
      val firstAttrs: IntArray = intArrayOf(
          2130968625,
          2130968626,
          2130968924,
          2130968925,
          2130968926,
          2130969021,
          2130969022,
          2130969160,
          2130969326,
          2130969882,
          2130969883,
          2130969884
        )

      @JvmField
      val secondAttrs: IntArray = intArrayOf(
          2130969176,
          2130969234,
          2130969235,
          2130969236,
          2130969248,
          2130969249,
          2130969250,
          2130969251,
          2130969253,
          2130969260
        )
    }
  }
}
