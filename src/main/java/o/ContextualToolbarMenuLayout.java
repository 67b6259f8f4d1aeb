/*
 * Lays out contextual toolbar items in one row or column, chosen by whether the view is at least
 * as wide as it is tall. Items marked START run from the leading edge, and all other items pack
 * against the trailing edge. setMenuItems splits the given items into two lists and swaps the
 * child views, adding new ones at scale 0. onMeasure sizes the bar from getTotalSize, and onLayout
 * places each visible item; when the bounds change, updateAppearance restyles the background and
 * the submenu indicators from the position the parent reports. ItemFadeAction scales a group of
 * items to 1 or 0 and calls read on its subscriber once every animation has finished.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.qq;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

public final class ContextualToolbarMenuLayout extends ViewGroup {
    /**
     * Items whose position is START, in the order given to setMenuItems; they are laid out from
     * the leading edge.
     */
    private final List<ContextualToolbarMenuItem> startItems = new ArrayList<>(2);
    /**
     * All other items; onLayout walks this list backwards, so the last entry sits at the trailing
     * edge.
     */
    private final List<ContextualToolbarMenuItem> endItems = new ArrayList<>(6);
    /**
     * Set by setMenuItems when any given item has the close button id; getTotalSize then widens
     * one slot to the close button size.
     */
    private boolean hasCloseButton;
    /**
     * Fill colour used by updateAppearance; it stays blue until setBackgroundColor is called.
     */
    private int backgroundColor = Color.BLUE;
    private boolean isSubmenu = false;
    /**
     * Pixel sizes of a normal item and of the close button, both zero until initSizes runs in the
     * constructor.
     */
    private int itemSize = 0;
    private int closeButtonSize = 0;

    /**
     * Picks the background from orientation and submenu state, then sets each item's RatingCompat
     * from the toolbar position and calls AudioAttributesCompatParcelizer on it.
     */
    private void updateAppearance() {
        ToolbarCoordinatorLayout.LayoutParams.Position position = getToolbarPosition();
        // A submenu draws no fill of its own.
        if (isSubmenu) {
            super.setBackgroundColor(Color.TRANSPARENT);
        } else if (getWidth() >= getHeight() && !isSubmenu) {
            super.setBackgroundColor(backgroundColor);
        } else {
            // A vertical bar gets a rounded rectangle; the eight values are the x and y radii of
            // the four corners, 8 px each.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadii(new float[] {
                    8, 8, 8, 8, 8, 8, 8, 8
            });
            gradientDrawable.setColor(backgroundColor);
            ViewSupport.write(this, gradientDrawable);
        }

        // TOP or LEFT gives BOTTOM_RIGHT, RIGHT gives BOTTOM_LEFT, and any other position gives
        // NONE.
        for (ContextualToolbarMenuItem item : getAllItems()) {
            if (position == ToolbarCoordinatorLayout.LayoutParams.Position.TOP || position == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
                item.RatingCompat = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_RIGHT;
            } else if (position == ToolbarCoordinatorLayout.LayoutParams.Position.RIGHT) {
                item.RatingCompat = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_LEFT;
            } else {
                item.RatingCompat = ContextualToolbarMenuItem.SubmenuIndicatorPosition.NONE;
            }
            item.AudioAttributesCompatParcelizer();
        }
    }

    private void initSizes(Context context) {
        // Converts 48 dp and 56 dp to pixels, truncated to int; at density 2.0 that is 96 px and
        // 112 px.
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        closeButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
    }

    public ContextualToolbarMenuLayout(@NonNull Context context) {
        super(context);
        initSizes(context);
    }

    public ContextualToolbarMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public ContextualToolbarMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    /**
     * Defaults to TOP. A WipeDataMigrationOperation$Companion parent must carry
     * ToolbarCoordinatorLayout.LayoutParams or the cast throws; its RemoteActionCompatParcelizer
     * is used, or IconCompatParcelizer when that is null. A BatchFileDataWriter parent supplies
     * its own getPosition, and any other parent leaves TOP.
     */
    private ToolbarCoordinatorLayout.LayoutParams.Position getToolbarPosition() {
        ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (getParent() instanceof WipeDataMigrationOperation$Companion) {
            ToolbarCoordinatorLayout.LayoutParams layoutParams = (ToolbarCoordinatorLayout.LayoutParams) ((WipeDataMigrationOperation$Companion) getParent()).getLayoutParams();
            if (layoutParams != null) {
                position = layoutParams.RemoteActionCompatParcelizer;
                if (position == null) {
                    position = layoutParams.IconCompatParcelizer;
                }
            }
        } else if (getParent() instanceof BatchFileDataWriter) {
            position = ((BatchFileDataWriter) getParent()).getPosition();
        }
        return position;
    }

    /**
     * Returns zero only for a top, non-submenu bar when l6.a returns false for 540; every other
     * case uses what qq.a returns for 8. Measuring, layout and snapping all call this, so they
     * agree on the inset.
     */
    private int getPadding() {
        return getToolbarPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP && !isSubmenu && !l6.a(getContext(), 540) ? 0 : qq.a(getContext(), 8);
    }

    /**
     * Finds the index of the slot containing x and returns a point a quarter item before that
     * slot's start. Example with itemSize 48 and padding 0: x = 100 gives index 2, and (2 - 0.25)
     * * 48 = 84.
     */
    final int getSnappedPosition(int x) {
        int index = (int) Math.floor((double) (x - getPadding()) / itemSize);
        return (int) ((index - 0.25) * itemSize + getPadding());
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The background depends on width versus height, so it is refreshed only when the bounds
        // changed.
        if (changed) {
            updateAppearance();
        }

        boolean horizontal = getWidth() >= getHeight();
        int padding = getPadding();

        // Counts only visible items, so GONE items leave no gap.
        int itemCount = 0;
        boolean hasLargeCloseButton = false;

        for (final ContextualToolbarMenuItem item : startItems) {
            if (item.getVisibility() == GONE) {
                continue;
            }

            int size;
            int offset = 0;

            // A leading close button is larger and shifts all following items.
            if (item.getId() == R.id.pspdf__toolbar_close_button && itemCount == 0) {
                size = closeButtonSize;
                hasLargeCloseButton = true;
            } else {
                size = itemSize;
            }
            // Later items keep the normal size but shift by the size difference. Example at
            // density 1, horizontal, padding 0: the close button spans 0 to 56, the next item's
            // left is 0 + 1*48 + 8 = 56, and the one after is at 2*48 + 8 = 104.
            if (hasLargeCloseButton && itemCount > 0) {
                offset = closeButtonSize - size;
            }

            int left, top;
            if (horizontal) {
                left = padding + itemCount * size + offset;
            } else {
                // Across the bar, each item is centred, and the offset is clamped to 0 when the
                // bar is thinner than the item.
                left = Math.max((getWidth() - size) / 2, 0);
            }
            if (horizontal) {
                top = Math.max(0, (getHeight() - size) / 2);
            } else {
                top = padding + itemCount * size + offset;
            }
            itemCount++;

            item.layout(left, top, left + size, top + size);
        }

        itemCount = 0;
        // Walked from the last entry, so that entry lands nearest the trailing edge; each further
        // visible item steps one itemSize back. Example with width 400 and padding 0: the first
        // placed item's left is 400 - 48 = 352, the next is 304.
        for (int i = endItems.size() - 1; i >= 0; i--) {
            ContextualToolbarMenuItem item = endItems.get(i);

            if (item.getVisibility() == GONE) {
                continue;
            }

            int left, top;
            if (horizontal) {
                left = getWidth() - (itemCount + 1) * itemSize - padding;
            } else {
                left = Math.max((getWidth() - itemSize) / 2, 0);
            }
            if (horizontal) {
                top = Math.max(0, (getHeight() - itemSize) / 2);
            } else {
                top = getHeight() - (itemCount + 1) * itemSize - padding;
            }
            itemCount++;

            item.layout(left, top, left + itemSize, top + itemSize);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getTotalSize is the wanted size on both axes; an EXACTLY spec overrides it and an
        // AT_MOST spec caps it.
        int targetSize = getTotalSize();
        int measuredWidth = 0;
        int measuredHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                measuredWidth = Math.min(widthSize, targetSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = targetSize;
                break;
            default: // case MeasureSpec.EXACTLY
                measuredWidth = widthSize;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(heightSize, targetSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = targetSize;
                break;
            default: // case MeasureSpec.EXACTLY
                measuredHeight = heightSize;
                break;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);

        // Every child must be a ContextualToolbarMenuItem or the cast throws; close buttons are
        // forced to a closeButtonSize square, all others to an itemSize square.
        int iconMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        int closeMeasureSpec = MeasureSpec.makeMeasureSpec(closeButtonSize,  MeasureSpec.EXACTLY);
        for(int index = 0, itemCount = getChildCount(); index < itemCount; index ++) {
            ContextualToolbarMenuItem item = (ContextualToolbarMenuItem) getChildAt(index);
            item.measure(item.getId() == R.id.pspdf__toolbar_close_button ? closeMeasureSpec : iconMeasureSpec,
                    item.getId() == R.id.pspdf__toolbar_close_button ? closeMeasureSpec : iconMeasureSpec);
        }
    }

    /**
     * Length along the bar: both paddings plus one slot per child, with one slot widened to the
     * close size when hasCloseButton is set. GONE children still count. Example with padding 0, 5
     * children and 48/56 px: 240 - 48 + 56 = 248, or 240 without a close button.
     */
    final int getTotalSize() {
        int itemSize = this.itemSize;
        int itemCount = getChildCount();
        int closeButtonSize = hasCloseButton ? this.closeButtonSize : this.itemSize;
        return 2 * getPadding() + itemCount * itemSize - itemSize + closeButtonSize;
    }

    @Override
    public final void setBackgroundColor(@ColorInt int color) {
        backgroundColor = color;
        updateAppearance();
    }

    /**
     * Padding and appearance depend on this flag, so a new layout pass is requested.
     */
    public final void setIsSubmenu(boolean isSubMenu) {
        this.isSubmenu = isSubMenu;
        requestLayout();
    }

    /**
     * Sets menu items for the layout. Items at {@link ContextualToolbarMenuItem.Position#START}
     * are placed first, all others at the end.
     */
    public final void setMenuItems(List<ContextualToolbarMenuItem> menuItems) {
        // Snapshot taken before the lists are cleared, so the old views can still be found and
        // removed.
        List<ContextualToolbarMenuItem> previousItems = getAllItems();

        startItems.clear();
        endItems.clear();

        // Recomputed from scratch; any item with the close button id sets it, even when there are
        // duplicates.
        hasCloseButton = false;
        for (ContextualToolbarMenuItem item : menuItems) {
            hasCloseButton |= item.getId() == R.id.pspdf__toolbar_close_button;
            // Anything other than START, including a null position, goes to the end list.
            if (item.AudioAttributesImplBaseParcelizer == ContextualToolbarMenuItem.Position.START) {
                startItems.add(item);
            } else {
                endItems.add(item);
            }
        }

        // Remove previous items.
        for (ContextualToolbarMenuItem item : previousItems) {
            removeView(item);
            // Removed views get scale 1 back, since they were added here at scale 0 and may still
            // be shrunk.
            item.setScaleX(1);
            item.setScaleY(1);
        }

        for (ContextualToolbarMenuItem item : menuItems) {
            // A view can have only one parent, so it is detached first; otherwise addView throws.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            // Each item is added invisible at scale 0; an ItemFadeAction with fadeIn scales it up
            // to 1.
            item.setScaleX( 0);
            item.setScaleY( 0);
            addView(item);
        }
    }

    /**
     * Returns a new list, start items then end items, so callers changing it do not affect the
     * layout.
     */
    public final List<ContextualToolbarMenuItem> getAllItems() {
        int itemCount = startItems.size();
        List<ContextualToolbarMenuItem> items = new ArrayList<>(endItems.size() + itemCount);
        items.addAll(startItems);
        items.addAll(endItems);
        return items;
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // Consumes every touch so that it does not reach views beneath the bar.
        return true;
    }

    /**
     * Scales each item to 1 when fadeIn is true, or to 0 otherwise, after delayMs. It then calls
     * read on the subscriber once all the animations have ended or been cancelled.
     */
    static final class ItemFadeAction implements ErrorEvent$Action {
        private final List<ContextualToolbarMenuItem> items;
        private final long delayMs;
        private final boolean fadeIn;
        private ErrorEvent subscriber;
        /**
         * Number of animations still outstanding for the current subscriber.
         */
        private int remaining;

        ItemFadeAction(List<ContextualToolbarMenuItem> items, long delayMs, boolean fadeIn) {
            this.items = items;
            this.delayMs = delayMs;
            this.fadeIn = fadeIn;
            this.remaining = items.size();
        }

        @Override
        public final void subscribe(@NonNull final ErrorEvent errorEvent) throws Exception {
            // Make sure we always notify the previous subscriber.
            if (subscriber != null) {
                subscriber.read();
            }

            // With nothing to animate, the new subscriber is called at once and is not stored.
            if (items.isEmpty()) {
                errorEvent.read();
                return;
            }

            subscriber = errorEvent;
            remaining = items.size();

            for (final ContextualToolbarMenuItem item : items) {
                // Each item gets its own scale animation with a decelerating curve, and its
                // listener is attached through write.
                ViewSupport.write(item)
                        .scaleX(fadeIn ? 1 : 0)
                        .scaleY(fadeIn ? 1 : 0)
                        .setStartDelay(delayMs)
                        .setInterpolator(new DecelerateInterpolator())
                        .write(new ViewAnimationListener() {
                    @Override
                    public final void onAnimationEnd(@NonNull View view) {
                        // An end or a cancel counts the item as done, and the subscriber is called
                        // when the count reaches zero; afterwards, null is passed to write to
                        // detach the listener.
                        if (ItemFadeAction.this.subscriber != null && --remaining == 0) {
                            ItemFadeAction.this.subscriber.read();
                        }
                        ViewSupport.write(item).write(null);
                    }

                    @Override
                    public final void onAnimationCancel(@NonNull View view) {
                        if (ItemFadeAction.this.subscriber != null && --remaining == 0) {
                            ItemFadeAction.this.subscriber.read();
                        }
                        ViewSupport.write(item).write(null);
                    }
                }).start();
            }
        }
    }

}
