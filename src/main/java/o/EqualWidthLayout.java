/*
 * Measures and lays out menu item views in one row, computing a width for each visible child
 * before measuring it exactly. In shifting mode with horizontal translation enabled, the selected
 * child gets a wider slot bounded by the active dimensions and the rest share what is left.
 * Otherwise every visible item gets the same width, capped at the active maximum. Leftover pixels
 * go one each to the first visible children, and layout places children side by side in index
 * order.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

public final class EqualWidthLayout extends MenuItemContainer {
    boolean itemHorizontalTranslationEnabled;
    private final int inactiveItemMinWidth;
    private final int inactiveItemMaxWidth;
    private final int activeItemMaxWidth;
    private final int activeItemMinWidth;
    /**
     * One slot per child index, rewritten on every measure; sized for five children.
     */
    private int[] childWidths;

    public EqualWidthLayout(Context context) {
        super(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Wrap content in both directions; 17 is Gravity.CENTER.
        layoutParams.gravity = 17;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        this.inactiveItemMaxWidth = resources.getDimensionPixelSize(2131165324);
        this.inactiveItemMinWidth = resources.getDimensionPixelSize(2131165325);
        this.activeItemMaxWidth = resources.getDimensionPixelSize(2131165318);
        this.activeItemMinWidth = resources.getDimensionPixelSize(2131165319);
        this.childWidths = new int[5];
    }

    @Override
    public final MenuItemView createItemView(Context context) {
        return new EqualWidthItemView(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ItemMenu itemMenu = this.menu;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemCount = itemMenu.getVisibleItems().size();
        int childCount = getChildCount();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child is measured with the full incoming height, exactly.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, 1073741824);
        int visibilityMode = this.labelVisibilityMode;
        boolean hasVisibleSelection = false;
        // Mode -1 shifts only when there are more than three items; mode 0 always shifts; any
        // other mode uses equal widths.
        boolean shifting = visibilityMode == -1 ? itemCount > 3 : visibilityMode == 0;
        if (shifting && this.itemHorizontalTranslationEnabled) {
            // The selected item gets a wider slot; the remaining width is shared by the others.
            View selectedChild = getChildAt(this.selectedItemPosition);
            int selectedWidth = this.activeItemMinWidth;
            if (selectedChild.getVisibility() != 8) {
                // AT_MOST the active maximum lets the selected child report its natural width,
                // which is then raised to at least the active minimum.
                selectedChild.measure(MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth + 0, Integer.MIN_VALUE), heightSpec);
                selectedWidth = Math.max(selectedWidth, selectedChild.getMeasuredWidth());
            }
            if (selectedChild.getVisibility() != 8) {
                hasVisibleSelection = true;
            }
            int otherCount = itemCount - (hasVisibleSelection ? 1 : 0);
            // The active slot is its measured width, capped at the active maximum and shrunk if
            // needed so each other item can keep its inactive minimum. With sample values of width
            // 400, four items, selected measure 120, active max 168, inactive min 56 and max 96:
            // min(400 - 168, 120) = 120, leaving 280, so each other item gets min(93, 96) = 93 and
            // 1 pixel is spare.
            int activeWidth = Math.min(width - (this.inactiveItemMinWidth * otherCount), Math.min(selectedWidth, this.activeItemMaxWidth));
            int remainingWidth = width - activeWidth;
            int inactiveWidth = 0 + Math.min(remainingWidth / (otherCount == 0 ? 1 : otherCount), this.inactiveItemMaxWidth);
            // Each visible child, selected or not, takes at most one spare pixel, so when the
            // inactive cap applies some width may stay unused.
            int extra = remainingWidth - (inactiveWidth * otherCount);
            for (int index = 0; index < childCount; index++) {
                if (getChildAt(index).getVisibility() != 8) {
                    this.childWidths[index] = index == this.selectedItemPosition ? activeWidth : inactiveWidth;
                    if (extra > 0) {
                        int[] widths = this.childWidths;
                        widths[index] = widths[index] + 1;
                        extra--;
                    }
                } else {
                    // Children with visibility GONE (8) get no width and are skipped below.
                    this.childWidths[index] = 0;
                }
            }
        } else {
            int divisor = itemCount != 0 ? itemCount : 1;
            // For example, width 400 over three items gives min(133, active max); with active max
            // 168 that is 133, and the 1 spare pixel goes to the first visible child, making 134.
            int itemWidth = Math.min(0 + (width / divisor), this.activeItemMaxWidth);
            int extra = width - (itemCount * itemWidth);
            for (int index = 0; index < childCount; index++) {
                if (getChildAt(index).getVisibility() != 8) {
                    this.childWidths[index] = itemWidth;
                    if (extra > 0) {
                        int[] widths = this.childWidths;
                        widths[index] = widths[index] + 1;
                        extra--;
                    }
                } else {
                    this.childWidths[index] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() != 8) {
                // Exact measure with the computed slot; the layout params width is then matched to
                // the result.
                childAt.measure(MeasureSpec.makeMeasureSpec(this.childWidths[index], 1073741824), heightSpec);
                childAt.getLayoutParams().width = childAt.getMeasuredWidth();
                totalWidth += childAt.getMeasuredWidth();
            }
        }
        // Own width is the sum of the children's widths; the height follows the incoming spec.
        setMeasuredDimension(View.resolveSizeAndState(totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, 1073741824), 0), View.resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int height = bottom - top;
        int offset = 0;
        // Offset sums the widths of the visible children already placed; GONE children take no
        // space.
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() != 8) {
                // Right-to-left layout places children from the right edge.
                if (AndroidCompositionLocals_androidKt$ProvideAndroidCompositionLocals$4.RatingCompat(this) == 1) {
                    // Mirrored position measured from this view's right edge, using the same
                    // running offset.
                    int childRight = (right - left) - offset;
                    childAt.layout(childRight - childAt.getMeasuredWidth(), 0, childRight, height);
                } else {
                    childAt.layout(offset, 0, offset + childAt.getMeasuredWidth(), height);
                }
                offset += childAt.getMeasuredWidth();
            }
        }
    }

    public final void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.itemHorizontalTranslationEnabled = enabled;
    }
}
