/*
 * Shows a conversation's details screen and lets the user rename the chat from a toolbar button.
 * onCreateView wraps the fragment's MessageNavDoc in a DetailsNavView, connects that view's
 * save-visibility callback to the toolbar item, and starts a reload. setNavMenu builds that item
 * with a tinted done icon; tapping it writes the edited name into the nav doc and the rename
 * action, then ends editing. The callback writes saveDetailsMenuItem, so setNavMenu must run
 * before any visibility change arrives, or the lateinit access throws.
 */
package com.prirero.android.fragments.conversation

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.sanofi17.R
import kotlinx.coroutines.launch
import common.PrireRoApplication as AppContextHolder
import o.DetailsNavView
import o.KeyboardUtils
import o.LifecycleScopes

class ConversationDetailsNavFragment : BaseConversationNavFragment<MessageNavDoc, DetailsNavView>() {

    /**
     * Assigned only in setNavMenu; read by both the click handler's item and the visibility
     * callback.
     */
    private lateinit var saveDetailsMenuItem: MenuItem

    override fun setTitle() {
        super.setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    override fun setNavMenu() {
        saveDetailsMenuItem = toolbar!!.menu.add(0, 0, 0, "Save")
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(2131624208, null)
        val navIcon = view.findViewById<ImageView>(R.id.navIcon)!!
        val outValue = TypedValue()
        // Resolves the theme's borderless selectable background attribute to a resource id and
        // applies it to the custom action view for touch feedback.
        AppContextHolder.getContext().theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        view.setBackgroundResource(outValue.resourceId)
        val appearance = contrastModeHelper.appearance
        // With any non-default contrast appearance the icon takes the contrast primary color;
        // otherwise it uses the nav theme's navigation bar title font color, with white passed as
        // the parse fallback.
        val color = if (appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.toColor(ContrastModeColor.Primary)
        } else {
            ThemeHelper.getInstance().parseColor(navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
        }
        navIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        navIcon.setImageDrawable(resources.getDrawable(R.drawable.vector_done))
        saveDetailsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        saveDetailsMenuItem.actionView = view
        saveDetailsMenuItem.actionView?.setOnClickListener {
            val navView: DetailsNavView = this.navView as DetailsNavView
            val chatName: String = navView.views.chatNameField.editText.text.toString()
            (navView.navDoc!! as MessageNavDoc).chatName = chatName
            val renameChatRoom: AppScriptInfo = (navView.navDoc!! as MessageNavDoc).actions.renameChatRoom
            // Sets the rename action's "chat_name" parameter to the same text just stored on the
            // nav doc, so both hold one value.
            navView.updateAppScriptInfo(renameChatRoom, "chat_name", chatName)
            navView.views.chatNameField.setText(chatName)
            // Hiding the keyboard and clearing focus ends the edit after the name is applied.
            KeyboardUtils.hideKeyboard(navView.views.chatNameField.context, navView.views.chatNameField)
            navView.views.chatNameField.clearFocus()
        }
        // Starts hidden; only the save-visibility callback shows it.
        saveDetailsMenuItem.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, 2131624098)!! as ViewGroup
        navView = DetailsNavView(this, navDoc as MessageNavDoc, view)
        (navView as DetailsNavView).saveVisibilityListener = object : DetailsNavView.SaveVisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                // Save stays visible while editing, or when the chat name is not blank
                saveDetailsMenuItem.isVisible = visible ||
                    (navView as DetailsNavView).views.chatNameField.editText.text.toString().isNotBlank()
            }
        }
        // The first reload is launched from the scope tied to the view's lifecycle, not the
        // fragment's.
        LifecycleScopes.scopeFor(viewLifecycleOwner.lifecycle).launch {
            (navView as DetailsNavView).reload()
        }
        return view
    }

    /**
     * Appends to the base name, so "X" becomes "X/details".
     */
    override fun getViewName() = super.getViewName() + "/details"

    /**
     * Unlike the first load, this reload is called directly, not launched in a scope.
     */
    override fun onReloadTriggered() {
        (navView as DetailsNavView).reload()
    }

    override fun providesOptionsMenu() = true

    companion object {
        private const val EXTRA_NAV_DOC = "ConversationDetailsNavFragment#NavDoc"
    }
}
