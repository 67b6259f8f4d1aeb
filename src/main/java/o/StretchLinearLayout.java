/*
 * Measures normally first, then, when stretching is on, computes the Placeholder widths from the
 * measured widths and margins of the other tracked children and measures each child again. Only
 * children added through addView(View) are tracked in childViews, so children added by other
 * addView overloads, including XML inflation, take no part.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal LinearLayout that, when {@link #stretchChildren} is set, shares the width left over
 * by its other children equally among its {@link Placeholder} children.
 */
public class StretchLinearLayout extends LinearLayout {
    public final List<View> childViews = new ArrayList<>();
    /**
     * The width given to each Placeholder in the last stretching pass; a value of 0 means no child
     * is resized.
     */
    private int fillWidth = 0;
    public boolean stretchChildren = false;

    public StretchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void addView(View child) {
        childViews.add(child);
        super.addView(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (stretchChildren) {
            int availableWidth = 0;
            if (childViews != null && !childViews.isEmpty() && stretchChildren) {
                int maxW = getMeasuredWidth();
                int padding = getPaddingLeft() + getPaddingRight();
                int spacing = (int) Dimensions.dpToPx(10);
                int totalWidth = 0;
                int fillViewsCount = 0;

                for (View child : childViews) {
                    if (child instanceof Placeholder) {
                        fillViewsCount++;
                    } else {
                        totalWidth += child.getMeasuredWidth();
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) child.getLayoutParams();
                        if (p != null) {
                            totalWidth = totalWidth + p.leftMargin + p.rightMargin;
                        }
                    }
                }

                if (fillViewsCount != 0) {
                    // For example, 400 px of width, 20 px of padding, a 10 dp gap of 30 px and 250
                    // px of other children leave 100 px, so two Placeholders get 50 px each.
                    // Integer division drops any remainder, and a negative total becomes 0.
                    availableWidth = maxW - padding - spacing - totalWidth;
                    if (availableWidth < 0) {
                        availableWidth = 0;
                    } else {
                        availableWidth = availableWidth / fillViewsCount;
                    }
                }
            }

            fillWidth = availableWidth;
            // With a width of 0, the children keep the sizes from the first measure pass.
            if (fillWidth != 0) {
                for (View child : childViews) {
                    if (child instanceof Placeholder) {
                        // A tracked Placeholder that has not been attached yet is inserted as the
                        // first child.
                        if (child.getParent() == null) {
                            super.addView(child, 0);
                        }
                        ((LinearLayout.LayoutParams) child.getLayoutParams()).width = fillWidth;
                        child.setMinimumWidth(fillWidth);
                    } else {
                        LinearLayout.LayoutParams childParams = (LayoutParams) child.getLayoutParams();
                        if (childParams != null) {
                            // Children other than Placeholders are reset to wrap their content.
                            childParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        }
                    }
                    child.measure(0, 0);
                }
            }
        }
    }

    /**
     * This is not a Placeholder, so onMeasure counts it among the fixed-width children.
     */
    public static final class FixedSpacer extends View {
        public FixedSpacer(Context context, int minWidth) {
            super(context);
            this.setMinimumWidth(minWidth);
        }
    }

    /**
     * Only its type matters here: onMeasure picks it out with instanceof and stretches it.
     */
    public static final class Placeholder extends View {
        public Placeholder(Context context) {
            super(context);
        }
    }
}
