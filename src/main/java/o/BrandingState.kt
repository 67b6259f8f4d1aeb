/*
 * Defines a view-presenter contract: the View toggles title, input, buttons, progress and toasts,
 * while the Presenter handles attach, detach and text writes.
 */
package o

import android.view.animation.Animation.AnimationListener

interface BrandingState {

    fun bind(listener: AnimationListener)

    interface View {

        fun setTitle(title: String)

        fun setSubtitle(subtitle: String)

        fun showInputText()

        fun hideInputText()

        fun disableButtons()

        fun enableButtons()

        fun showProgressBar()

        fun hideProgressBar()

        fun showToastMessage(message: String)

        fun closeView()

        // Has no members, serving only as the type that Presenter.write accepts.
        interface Callback
    }

    interface Presenter {

        fun onViewAttached()

        fun onViewDetached()

        fun write(text: String, callback: View.Callback)
    }
}
