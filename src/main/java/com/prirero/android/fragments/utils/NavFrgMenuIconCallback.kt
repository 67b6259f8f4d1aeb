/*
 * Listens for an image load and, once the icon drawable arrives, adds one navigation action to a
 * menu. The constructor captures the menu, ordering, action, tint and owning fragment, and
 * onLoadingComplete uses all of them to build and wire the item.
 */
package com.prirero.android.fragments.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Menu
import com.prirero.android.models.actions.NavigationBarAction
import app.ImageLoader
import o.NavigationMenuItemClickListener as NavigationItemClickListener

class NavFrgMenuIconCallback : ImageLoader.ImageLoadListener {

    private val menu: Menu
    private val order: Int
    private val action: NavigationBarAction
    private val tintList: ColorStateList
    private val fragment: NavFrg<*>

    internal constructor(
        menu: Menu,
        order: Int,
        action: NavigationBarAction,
        tintList: ColorStateList,
        fragment: NavFrg<*>,
    ) : super() {
        this.menu = menu
        this.order = order
        this.action = action
        this.tintList = tintList
        this.fragment = fragment
    }

    override fun onLoadingComplete(resource: Drawable?) {
        // Group and item id are both 0, so items are told apart only by order.
        val menuItem = this.menu.add(0, 0, this.order, this.action.title)
        menuItem.iconTintList = this.tintList
        menuItem.icon=resource
        // Falls back to the action's path when it has no title.
        if ((this.action.title == null)) menuItem.title=this.action.path else menuItem.title=this.action.title
        // 1 is SHOW_AS_ACTION_IF_ROOM.
        menuItem.setShowAsAction(1)
        menuItem.setOnMenuItemClickListener(NavigationItemClickListener(this.fragment, this.action))
    }
}
