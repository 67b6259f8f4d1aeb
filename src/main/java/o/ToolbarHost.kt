/*
 * Declares what a toolbar implementation offers: overflow menu control, icon, menu, window
 * callback and title. It also nests LegalView, for showing policies, activation success, errors
 * and notices HTML, and ActionHost, for messages, progress and titles.
 */
package o

import android.os.Bundle
import android.view.Menu
import android.view.Window
import com.prirero.android.legalrequirements.data.LegalRequirement

interface ToolbarHost {
    fun canShowOverflowMenu(): Boolean

    fun dismissPopups()

    fun hasExpandedActionView(): Boolean

    fun hideOverflowMenu(): Boolean

    fun isOverflowMenuHidden(): Boolean

    fun isOverflowMenuShowing(): Boolean

    fun setIcon(resId: Int)

    fun setMenu(menu: Menu, presenter: peekAvailableContext.IconCompatParcelizer)

    fun setMenuPrepared()

    fun setWindowCallback(cb: Window.Callback)

    fun setWindowTitle(title: CharSequence)

    /**
     * LegalView also inherits two resolveDeviceType contracts, so any implementer must satisfy
     * those as well.
     */
    interface LegalView : resolveDeviceType.RemoteActionCompatParcelizer, resolveDeviceType.AudioAttributesCompatParcelizer {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        fun showActivationSuccess(intentExtras: Bundle)

        fun showErrorDialog(title: String, message: String, labelPositiveButton: String)

        fun showNoticesHtml(html: String)
    }

    interface ActionHost : resolveDeviceType.write {
        fun showMessage(message: String)

        fun showProgress()

        fun showTitle(title: String)
    }
}
