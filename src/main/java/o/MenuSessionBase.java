/*
 * Provides a base for presenters that show a menu model in a list popup, plus static helpers for
 * spans and sizing. Subclasses supply the anchor, size, animation, modality and dismissal
 * settings. The base answers the menu controller callbacks with fixed values and turns a list
 * click into performItemAction on the menu held by the list's adapter.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class MenuSessionBase implements MenuController, ShowableListPopup, AdapterView.OnItemClickListener {

    /**
     * This field is public, and getBounds returns this same Rect object rather than a copy.
     */
    public Rect bounds;

    /**
     * Sets invalidateCallback to null on every SchedulableSpan in the text, so the spans no longer
     * reach their callback. Text that is empty or not Spanned has nothing to clear.
     */
    static void clearSpanReferences(TextView textView) {
        Object[] spans = findSpans(textView);
        if (spans != null && spans.length > 0) {
            for (Object span : spans) {
                ((SchedulableSpan) span).invalidateCallback = null;
            }
        }
    }

    /**
     * Returns null rather than an empty array for empty or non-Spanned text, so callers must check
     * for null.
     */
    static Object[] findSpans(TextView textView) {
        CharSequence text = textView.getText();
        if (!TextUtils.isEmpty(text) && (text instanceof Spanned)) {
            return ((Spanned) text).getSpans(0, text.length(), SchedulableSpan.class);
        }
        return null;
    }

    @Override
    public final boolean expandItemActionView(MenuItemModel menuItemImpl) {
        return false;
    }

    public final Rect getBounds() {
        return bounds;
    }

    public abstract void setAnchorView(View view);

    public abstract void setAnimationStyle(int i);

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void initForMenu(Context context, MenuModel menuBuilder) {
    }

    @Override
    public final boolean collapseItemActionView(MenuItemModel menuItemImpl) {
        return false;
    }

    public abstract void setMenu(MenuModel menuBuilder);

    public abstract void setModal(boolean z);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setOverlapAnchor(boolean z);

    public abstract void setPopupHeight(int i);

    public abstract void setPopupWidth(int i);

    /**
     * Measures every row with unspecified size and returns the widest width, stopping early once a
     * row reaches maxWidth. For example, rows 120, 300 and 180 wide with maxWidth 250 return 250
     * at the second row, and an empty adapter returns 0.
     */
    protected static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxWidth) {
        int result = 0;
        View view = null;
        int width = View.MeasureSpec.makeMeasureSpec(0, 0);
        int height = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = adapter.getCount();
        int i = 0;
        for (int i2 = 0; i2 < count; i2++) {
            int positionType = adapter.getItemViewType(i2);
            // Passes the previous row view back as convertView only while the view type stays the
            // same; a new type starts from null, so the adapter is not handed a view of another
            // type.
            if (positionType != i) {
                view = null;
                i = positionType;
            }
            // Creates a FrameLayout once when no parent is given, so getView always receives a
            // parent.
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            view = adapter.getView(i2, view, parent);
            view.measure(width, height);
            int itemWidth = view.getMeasuredWidth();
            if (itemWidth >= maxWidth) {
                return maxWidth;
            }
            if (itemWidth > result) {
                result = itemWidth;
            }
        }
        return result;
    }

    /**
     * Returns true as soon as one visible item has an icon; hidden items with icons do not count.
     */
    public static boolean hasVisibleIcon(MenuModel menu) {
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    protected boolean isIconVisible() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A list with header or footer views wraps its adapter in a HeaderViewListAdapter, so the
        // MenuItemsAdapter is unwrapped to reach its menu. The item itself is taken from the outer
        // adapter at the clicked position.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuItemsAdapter dataAdapter = adapter instanceof HeaderViewListAdapter
            ? (MenuItemsAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()
            : (MenuItemsAdapter) adapter;
        dataAdapter.menu.performItemAction((MenuItem) adapter.getItem(position), this, isIconVisible() ? 0 : 4);
    }
}
