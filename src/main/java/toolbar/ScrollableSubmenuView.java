/*
 * Wraps a submenu ContextualToolbarMenuView in a scroll container picked by toolbar position: a
 * HorizontalScrollView for TOP, a ScrollView for any other position. The position is read from the
 * parent ToolbarContainer's layout params and defaults to TOP. onMeasure creates the needed scroll
 * view on first use, detaches the other one along with the menu, and narrows the size when the
 * menu content exceeds an AT_MOST bound; onLayout then places the active scroll view at the
 * origin. The background is a rectangle with position-dependent rounded corners, rebuilt on color
 * changes, scroll view creation and layout changes.
 */
package toolbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.pspdfkit.internal.qq;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.List;

public final class ScrollableSubmenuView extends ViewGroup {

  /* package */ final ContextualToolbarMenuView menuView;
  /**
   * Created on demand in onMeasure; at most one of the two scroll views is attached to this view
   * at a time.
   */
  private ScrollView verticalScroll;
  private HorizontalScrollView horizontalScroll;

  /**
   * Set once at construction and applied to whichever scroll view gets created.
   */
  private final int fadingEdgeLength;
  /**
   * Stays 0 until setBackgroundColor is called, and updateBackground uses it as the fill.
   */
  private int backgroundColor;

  public ScrollableSubmenuView(Context context) {
    this(context, null);
  }

  public ScrollableSubmenuView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrollableSubmenuView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    menuView = new ContextualToolbarMenuView(context, attrs, defStyleAttr);
    menuView.setIsSubmenu(true);

    fadingEdgeLength = qq.a(getContext(), 48);
  }

  private void updateBackground() {
    ToolbarCoordinatorLayout.LayoutParams.Position position = getPosition();
    GradientDrawable menuBg = new GradientDrawable();
    menuBg.setShape(GradientDrawable.RECTANGLE);
    float[] radii;
    if (position == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
      // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right, bottom-left, so TOP
      // rounds only the two bottom corners.
      radii = new float[] {0, 0, 0, 0, 8, 8, 8, 8};
    } else if (position == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
      // LEFT rounds the top-right and bottom-right corners; any other position rounds the top-left
      // and bottom-left corners.
      radii = new float[] {0, 0, 8, 8, 8, 8, 0, 0};
    } else {
      radii = new float[] {8, 8, 0, 0, 0, 0, 8, 8};
    }
    menuBg.setCornerRadii(radii);
    menuBg.setColor(backgroundColor);

    ViewHelper.setBackground(this, menuBg);
  }

  /* package */ ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
    ToolbarCoordinatorLayout.LayoutParams.Position position =
        ToolbarCoordinatorLayout.LayoutParams.Position.TOP;

    // Any other parent, or null layout params, leaves the TOP default.
    if (getParent() instanceof ToolbarContainer) {
      ToolbarContainer container = (ToolbarContainer) getParent();
      //noinspection ConstantConditions
      ToolbarCoordinatorLayout.LayoutParams layoutParams =
          ((ToolbarCoordinatorLayout.LayoutParams) container.getLayoutParams());
      if (layoutParams != null) {
        // RemoteActionCompatParcelizer wins whenever it is non-null; IconCompatParcelizer is used
        // only as the fallback.
        if (layoutParams.RemoteActionCompatParcelizer != null) {
          position = layoutParams.RemoteActionCompatParcelizer;
        } else {
          //noinspection ConstantConditions
          position = layoutParams.IconCompatParcelizer;
        }
      }
    }

    return position;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // A layout change may come with a new position, so the corners are rebuilt.
    if (changed) {
      updateBackground();
    }

    if (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
      if (horizontalScroll != null) {
        horizontalScroll.layout(0, 0, horizontalScroll.getMeasuredWidth(),
            horizontalScroll.getMeasuredHeight());
      }
    } else {
      if (verticalScroll != null) {
        verticalScroll.layout(0, 0, verticalScroll.getMeasuredWidth(),
            verticalScroll.getMeasuredHeight());
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
      if (horizontalScroll == null) {
        horizontalScroll = new HorizontalScrollView(getContext());
        horizontalScroll.setHorizontalScrollBarEnabled(false);
        horizontalScroll.setHorizontalFadingEdgeEnabled(true);
        horizontalScroll.setFadingEdgeLength(fadingEdgeLength);

        updateBackground();
      }

      // On a switch to TOP, the vertical scroll view is removed and emptied so menuView has no
      // parent and can be added to the horizontal one; a view with a parent cannot be added
      // elsewhere.
      if (verticalScroll != null && verticalScroll.getParent() == this) {
        removeView(verticalScroll);
        verticalScroll.removeAllViews();
      }

      // The null-parent check keeps repeated measure passes from adding the views again.
      if (horizontalScroll.getParent() == null) {
        horizontalScroll.addView(menuView);
        addView(horizontalScroll);
      }

      int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
      int width = MeasureSpec.getSize(widthMeasureSpec);
      // Example: AT_MOST 300 with content 420 replaces 300 by getFittedSize(300); with EXACTLY or
      // UNSPECIFIED, or content of 300 or less, the width passes through unchanged.
      if (modeWidth == MeasureSpec.AT_MOST && menuView.getContentSize() > width) {
        // The menu is larger than the available space.
        width = menuView.getFittedSize(width);
      }

      // The original mode is kept, so only the size bound changes.
      int adjustedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, modeWidth);

      horizontalScroll.measure(adjustedWidthMeasureSpec, heightMeasureSpec);
      setMeasuredDimension(horizontalScroll.getMeasuredWidth(), horizontalScroll.getMeasuredHeight());
    } else {
      if (verticalScroll == null) {
        verticalScroll = new ScrollView(getContext());
        verticalScroll.setVerticalScrollBarEnabled(false);
        verticalScroll.setVerticalFadingEdgeEnabled(true);
        verticalScroll.setFadingEdgeLength(fadingEdgeLength);

        updateBackground();
      }

      // Mirrors the TOP branch: frees menuView from the horizontal scroll view before it joins the
      // vertical one.
      if (horizontalScroll != null && horizontalScroll.getParent() == this) {
        removeView(horizontalScroll);
        horizontalScroll.removeAllViews();
      }

      if (verticalScroll.getParent() == null) {
        verticalScroll.addView(menuView);
        addView(verticalScroll);
      }

      int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      // Same cap as the horizontal case, applied to height.
      if (modeHeight == MeasureSpec.AT_MOST && menuView.getContentSize() > height) {
        // The menu is larger than the available space.
        height = menuView.getFittedSize(height);
      }

      int adjustedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, modeHeight);

      verticalScroll.measure(widthMeasureSpec, adjustedHeightMeasureSpec);
      setMeasuredDimension(verticalScroll.getMeasuredWidth(), verticalScroll.getMeasuredHeight());
    }
  }

  @Override
  public void removeAllViews() {
    // The super call drops only the scroll view, so menuView is cleared as well.
    super.removeAllViews();
    menuView.removeAllViews();
  }

  @Override
  public void setBackgroundColor(int color) {
    this.backgroundColor = color;
    // The color goes both to the menu view and into the rebuilt rounded background.
    menuView.setBackgroundColor(color);
    updateBackground();
  }

  public void setMenuItems(List<ContextualToolbarMenuItem> items) {
    menuView.setMenuItems(items);
  }
}
