/*
 * Toolbar shown while text is selected, offering copy, highlight, speak, search and link actions
 * plus an optional share action. initialize reads icon colors and icon drawables from the theme
 * once at construction. setupMenu later builds the menu items from those values and from
 * textSelectionMode, whose permission and configuration checks set each item's enabled state.
 * onMenuItemClick routes a tap by item id, and for share, copy and speak it passes an event with
 * the action and the selection's page index to uf.c(). setupMenu and click handling do nothing
 * while textSelectionMode is null.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.internal.e5;
import com.pspdfkit.internal.kp;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

public class TextSelectionToolbar extends ToolbarBase<TextSelectionMode> {

  /**
   * Attribute set read in initialize; the integer indices 0 to 7 used there address entries of
   * this array.
   */
  private static final int[] TOOLBAR_ATTRS = StyleableResources.Styleable.textSelectionToolbar;
  /**
   * Default style attribute handed to obtainStyledAttributes, so the theme value it names supplies
   * the styled values.
   */
  private static final int DEFAULT_STYLE_ATTR = 2130969763;

  private int iconColor;
  private int iconBackgroundColor;
  private int shareIconRes;
  private int copyIconRes;
  private int highlightIconRes;
  private int linkIconRes;
  private int searchIconRes;
  private int speakIconRes;

  /**
   * Nothing in this class assigns the mode; setupMenu, onMenuItemClick and hasController all check
   * it for null.
   */
  public TextSelectionMode textSelectionMode;
  /**
   * Once this is true, setupMenu returns without rebuilding, so enabled states stay as computed on
   * the first build.
   */
  public boolean menuInitialized = false;

  public TextSelectionToolbar(Context context) {
    super(context);
    initialize(context);
  }

  public TextSelectionToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  public TextSelectionToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context);
  }

  /**
   * Called from every constructor after the superclass is set up, so the id, colors and icons are
   * fixed before any menu is built.
   */
  private void initialize(Context context) {
    setId(R.id.pspdf__text_selection_toolbar);

    // Prefetch the custom attributes.
    final TypedArray a =
        context.getTheme()
            .obtainStyledAttributes(null, TOOLBAR_ATTRS, DEFAULT_STYLE_ATTR, 0);

    // Each read falls back to a built-in default when the styled attributes leave that index
    // unset.
    iconColor = a.getColor(2, getDefaultIconColor());
    iconBackgroundColor =
        a.getColor(3, getDefaultBackgroundColor());
    shareIconRes = a.getResourceId(6,
        R.drawable.pspdf__ic_share);
    copyIconRes = a.getResourceId(0,
        R.drawable.pspdf__ic_content_copy);
    speakIconRes = a.getResourceId(7,
        R.drawable.pspdf__ic_hearing);
    highlightIconRes = a.getResourceId(1,
        R.drawable.pspdf__ic_highlight);
    searchIconRes = a.getResourceId(5,
        R.drawable.pspdf__ic_search);
    linkIconRes = a.getResourceId(4,
        R.drawable.pspdf__ic_link);

    // The TypedArray must be recycled once all values are copied out; the fields keep the results.
    a.recycle();

    overflowItem.setIconColor(iconColor);
    setOverflowButtonVisible(iconColor);
  }

  /**
   * Builds the menu at most once. The early return while the mode is null leaves menuInitialized
   * false, so a later call after the mode is set still builds the menu.
   */
  public final void setupMenu() {
    if (textSelectionMode == null) {
      return;
    }

    if (menuInitialized == false) {
      Context context = getContext();

      List<ContextualToolbarMenuItem> menuItems = new ArrayList<>(5);
      ContextualToolbarMenuItem menuItem;

      // Copy.
      menuItem = ContextualToolbarMenuItem.write(context,
          R.id.pspdf__text_selection_toolbar_item_copy,
          DrawableHelper.getDrawable(context, copyIconRes),
          ye.a(context, 2132017423, null), iconColor,
          iconBackgroundColor, ContextualToolbarMenuItem.Position.END, false);
      // Copy needs both the document's text extraction permission and the TEXT_COPY_PASTE policy
      // event.
      menuItem.setEnabled(
          (textSelectionMode == null || textSelectionMode
              .isTextExtractionEnabledByDocumentPermissions()) && PolicyProvider.getInstance()
              .isEnabled(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE));

      menuItems.add(menuItem);

      // Highlight.
      menuItem = ContextualToolbarMenuItem.write(context,
          R.id.pspdf__text_selection_toolbar_item_highlight,
          DrawableHelper.getDrawable(context, highlightIconRes),
          ye.a(context, 2132017585, null), iconColor,
          iconBackgroundColor, ContextualToolbarMenuItem.Position.END, false);
      menuItem.setEnabled(textSelectionMode == null || textSelectionMode
          .isTextHighlightingEnabledByConfiguration());

      menuItems.add(menuItem);

      // speak.
      menuItem =
          ContextualToolbarMenuItem.write(context, R.id.pspdf__text_selection_toolbar_item_speak,
              DrawableHelper.getDrawable(context, speakIconRes),
              ye.a(context, 2132017424, null), iconColor,
              iconBackgroundColor, ContextualToolbarMenuItem.Position.END, false);
      // Speak is enabled if either text extraction or the separate speak permission is granted.
      menuItem.setEnabled(
          textSelectionMode == null || textSelectionMode
              .isTextExtractionEnabledByDocumentPermissions()
              || textSelectionMode.isTextSpeakEnabledByDocumentPermissions());

      menuItems.add(menuItem);

      // Search.
      menuItems.add(
          ContextualToolbarMenuItem.write(context, R.id.pspdf__text_selection_toolbar_item_search,
              DrawableHelper.getDrawable(context, searchIconRes),
              ye.a(context, 2132017430, null), iconColor,
              iconBackgroundColor, ContextualToolbarMenuItem.Position.END, false));

      // Share.
      if (textSelectionMode != null && textSelectionMode.isTextSharingEnabledByConfiguration()) {

        // Share is added only when the mode's configuration allows sharing, and once added it is
        // enabled under the same two checks as copy.
        menuItem = ContextualToolbarMenuItem.write(context,
            R.id.pspdf__text_selection_toolbar_item_share,
            DrawableHelper.getDrawable(context, shareIconRes),
            ye.a(context, 2132017753, null), iconColor,
            iconBackgroundColor, ContextualToolbarMenuItem.Position.END, false);
        menuItem.setEnabled(
            textSelectionMode.isTextExtractionEnabledByDocumentPermissions() && PolicyProvider
                .getInstance().isEnabled(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE));

        menuItems.add(menuItem);
      }

      // Link.
      menuItem = ContextualToolbarMenuItem.write(context,
          R.id.pspdf__text_selection_toolbar_item_link,
          DrawableHelper.getDrawable(context, linkIconRes),
          ye.a(context, 2132017511, null), iconColor,
          iconBackgroundColor, ContextualToolbarMenuItem.Position.END, false);
      // Link is enabled only when the configuration allows link creation.
      menuItem.setEnabled(
          textSelectionMode != null && textSelectionMode.isLinkCreationEnabledByConfiguration());

      menuItems.add(menuItem);

      setMenuItems(menuItems);
      menuInitialized = true;
    }
  }

  @Override
  protected final void onMenuItemClick(final ContextualToolbarMenuItem item) {
    // Clicks are ignored when there is no mode or no current selection.
    TextSelection textSelection =
        textSelectionMode != null ? textSelectionMode.getTextSelection() : null;

    if (textSelectionMode == null || textSelection == null) {
      return;
    }

    int id = item.getId();
    // The overflow item opens nothing here; a tap on it leaves the active text selection mode.
    if (item == overflowItem) {
      textSelectionMode.exitActiveMode();
      return;
    }

    if (id == R.id.pspdf__text_selection_toolbar_item_share) {
      // Share acts only on non-empty text: it opens a system chooser for the share intent and then
      // passes the share event.
      if (!TextUtils.isEmpty(textSelection.read)) {
        String text = textSelection.read;
        if (!TextUtils.isEmpty(text)) {
          getContext().startActivity(Intent.createChooser(
              ShareIntentHelper.createShareIntent(text), null));
        }
        uf.c().a("perform_text_selection_action")
            .a("action", "share")
            .a("page_index", textSelection.AudioAttributesCompatParcelizer)
            .a();
      }
    } else if (id == R.id.pspdf__text_selection_toolbar_item_copy) {
      // Copy hands the text to e5.a, then leaves the selection mode before passing the clipboard
      // event.
      e5.a(textSelection.read, "", getContext(),
          2132017785);
      textSelectionMode.exitActiveMode();
      uf.c().a("perform_text_selection_action")
          .a("action", "clipboard")
          .a("page_index", textSelection.AudioAttributesCompatParcelizer)
          .a();
    } else if (id == R.id.pspdf__text_selection_toolbar_item_highlight) {
      // Highlight leaves the work to the mode, does not exit the mode here and passes no event.
      textSelectionMode.highlightSelectedText();
    } else if (id == R.id.pspdf__text_selection_toolbar_item_speak) {
      // Speak hands the text to kp.a; this branch does not exit the mode.
      kp.a(getContext(), textSelection.read);
      uf.c().a("perform_text_selection_action")
          .a("action", "tts")
          .a("page_index", textSelection.AudioAttributesCompatParcelizer)
          .a();
    } else if (id == R.id.pspdf__text_selection_toolbar_item_search) {
      if (textSelectionMode != null) {
        textSelectionMode.searchSelectedText();
      }
    } else if (id == R.id.pspdf__text_selection_toolbar_item_link) {
      if (textSelectionMode != null) {
        textSelectionMode.createLinkAboveSelectedText();
      }
    }
  }

  @Override
  public final boolean hasController() {
    return textSelectionMode != null;
  }
}
