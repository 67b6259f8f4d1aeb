/*
 * Stacks its children top to bottom, each pushed in by insets summed over every decoration in the
 * inspector's read collection, and lets those decorations draw under and over the children.
 * onMeasure and onLayout refill the shared childInsets rect for one child at a time through
 * addItemInsets, so it must be read right after the call that filled it. Every child must be an
 * InspectorItemView, or the casts throw ClassCastException.
 */
package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.ui.inspector.PropertyInspector;

import java.util.Iterator;

public final class InspectorItemLayout extends ViewGroup {
  private final PropertyInspector inspector;
  private final Rect tempInsets = new Rect();
  private final Rect childInsets = new Rect();
  public int verticalInsets = 0;

  public InspectorItemLayout(Context context, PropertyInspector inspector) {
    super(context);
    this.inspector = inspector;
  }

  protected final void onLayout(boolean changed, int l, int t, int r, int b) {
    int top = this.getPaddingTop();
    int left = this.getPaddingLeft();

    for (int i = 0; i < this.getChildCount(); ++i) {
      View child = this.getChildAt(i);
      this.addItemInsets((InspectorItemView)child, this.childInsets);
      int childLeft = left + this.childInsets.left;
      int childTop = top;
      if (child.getLayoutParams() instanceof MarginLayoutParams) {
        MarginLayoutParams params = (MarginLayoutParams)child.getLayoutParams();
        childLeft = childLeft + params.leftMargin;
        childTop = top + params.topMargin;
      }

      childTop += this.childInsets.top;
      child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
      // Only the bottom inset is added, not the bottom margin. Example: top 8, topMargin 3, insets
      // top 2 and bottom 4, height 20: the child sits at 13 and the next top is 37.
      top = childTop + (this.childInsets.bottom + child.getMeasuredHeight());
    }

  }

  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int vHeightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    int measuredWidthMode = MeasureSpec.getMode(widthMeasureSpec);
    int paddingHorizontal = this.getPaddingLeft() + this.getPaddingRight();
    // 1073741824 is MeasureSpec.EXACTLY; in any other mode the width becomes the widest child plus
    // its side insets, and never less than the horizontal padding.
    if (measuredWidthMode != 1073741824) {
      int width = paddingHorizontal;
      for (int i = 0; i < this.getChildCount(); ++i) {
        View child = this.getChildAt(i);
        this.measureChild(child, widthMeasureSpec, paddingHorizontal, heightMeasureSpec, 0);
        // childInsets holds this child's insets here because measureChild has just refilled it.
        width = Math.max(child.getMeasuredWidth() + this.childInsets.left + this.childInsets.right, width);
      }

      measuredWidth = width;
    }

    // Sums each child plus its top and bottom insets over the vertical padding; passing the
    // running height leaves later children less room, and verticalInsets keeps the inset part
    // alone.
    if (heightMode != 1073741824) {
      int height = this.getPaddingTop() + this.getPaddingBottom();
      this.verticalInsets = 0;
      for (int i = 0; i < this.getChildCount(); ++i) {
        View child = this.getChildAt(i);
        this.measureChild(child, widthMeasureSpec, paddingHorizontal, heightMeasureSpec, height);
        height += child.getMeasuredHeight() + this.childInsets.top + this.childInsets.bottom;
        this.verticalInsets = this.verticalInsets + (this.childInsets.top + this.childInsets.bottom);
      }

      vHeightSize = height;
    }

    // With both sizes exact neither loop ran, so children are measured here; when neither is
    // exact, the height loop's measure is the last one.
    if (measuredWidthMode == 1073741824 && heightMode == 1073741824) {
      for (int i = 0; i < this.getChildCount(); ++i) {
        this.measureChild(this.getChildAt(i), widthMeasureSpec, paddingHorizontal, heightMeasureSpec, 0);
      }
    }

    this.setMeasuredDimension(measuredWidth, vHeightSize);
  }

  private void measureChild(View view, int parentWidthMeasureSpec, int parentHorizontalDimension, int parentHeightMeasureSpec, int parentVerticalDimension) {
    LayoutParams childLayoutParams = view.getLayoutParams();
    this.addItemInsets((InspectorItemView)view, this.childInsets);
    // Margins and insets are counted as used space before getChildMeasureSpec, so the child's own
    // size request fits in what is left.
    int horizontalDimension = parentHorizontalDimension;
    int verticalDimension = parentVerticalDimension;
    if (childLayoutParams instanceof MarginLayoutParams) {
      horizontalDimension = parentHorizontalDimension + ((MarginLayoutParams)childLayoutParams).leftMargin + ((MarginLayoutParams)childLayoutParams).rightMargin;
      verticalDimension = parentVerticalDimension + ((MarginLayoutParams)childLayoutParams).topMargin + ((MarginLayoutParams)childLayoutParams).bottomMargin;
    }

    horizontalDimension += this.childInsets.left + this.childInsets.right;
    verticalDimension += this.childInsets.top + this.childInsets.bottom;
    int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, horizontalDimension, childLayoutParams.width);
    int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, verticalDimension, childLayoutParams.height);
    view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
  }

  private void addItemInsets(InspectorItemView item, Rect insets) {
    // Reset because the rect is reused; tempInsets is cleared per decoration so each adds only its
    // own offsets.
    insets.set(0, 0, 0, 0);
    Iterator itemDecorIter = this.inspector.read.iterator();

    while(itemDecorIter.hasNext()) {
      PropertyInspector.write decor = (PropertyInspector.write)itemDecorIter.next();
      this.tempInsets.set(0, 0, 0, 0);
      decor.getItemOffsets(this.tempInsets, item, this.inspector);
      insets.left += this.tempInsets.left;
      insets.top += this.tempInsets.top;
      insets.right += this.tempInsets.right;
      insets.bottom += this.tempInsets.bottom;
    }

  }

  /**
   * onDraw runs before the children draw and onDrawOver after, putting decoration drawing under
   * and over them.
   */
  protected final void dispatchDraw(Canvas canvas) {
    Iterator decorIter = this.inspector.read.iterator();

    while(decorIter.hasNext()) {
      PropertyInspector.write decor = (PropertyInspector.write)decorIter.next();
      decor.onDraw(canvas, this.inspector);
    }

    super.dispatchDraw(canvas);
    decorIter = this.inspector.read.iterator();

    while(decorIter.hasNext()) {
      PropertyInspector.write overDecor = (PropertyInspector.write)decorIter.next();
      overDecor.onDrawOver(canvas, this.inspector);
    }

  }
}
