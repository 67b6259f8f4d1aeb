/*
 * A CoordinatorLayout behavior that lays out its child and then keeps a vertical offset through a
 * ViewOffsetHelper created on the first layout. Each layout records the child's new top and left
 * as the base before calling applyOffsets. An offset set before the first layout is held and
 * applied once the helper exists.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V>
{
    private ViewOffsetHelper offsetHelper;
    // Offset requested before the first layout; applied once the helper exists.
    private int pendingOffset;
    
    public ViewOffsetBehavior() {
        this.pendingOffset = 0;
    }
    
    public ViewOffsetBehavior(final Context context, final AttributeSet set) {
        super(context, set);
        this.pendingOffset = 0;
    }
    
    @Override
    public boolean onLayoutChild(final CoordinatorLayout coordinatorLayout, final V child, final int layoutDirection) {
        // Subclasses can override layoutChild to position the child differently, and the offset
        // logic below still runs afterward.
        this.layoutChild(coordinatorLayout, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper offsetHelper;
        (offsetHelper = this.offsetHelper).initialTop = offsetHelper.view.getTop();
        offsetHelper.initialLeft = offsetHelper.view.getLeft();
        this.offsetHelper.applyOffsets();
        final int pendingOffset = this.pendingOffset;
        if (pendingOffset != 0) {
            final ViewOffsetHelper helper = this.offsetHelper;
            // The pending offset is used only when vertical offsets are enabled. It is cleared
            // either way, so a rejected value is dropped rather than retried.
            if (helper.verticalOffsetEnabled && helper.targetTop != pendingOffset) {
                helper.targetTop = pendingOffset;
                helper.applyOffsets();
            }
            this.pendingOffset = 0;
        }
        // Returning true tells CoordinatorLayout that this behavior has laid out the child.
        return true;
    }
    
    protected void layoutChild(final CoordinatorLayout coordinatorLayout, final V child, final int layoutDirection) {
        coordinatorLayout.RemoteActionCompatParcelizer(child, layoutDirection);
    }
    
    public boolean setOffset(final int pendingOffset) {
        final ViewOffsetHelper offsetHelper = this.offsetHelper;
        if (offsetHelper != null) {
            // Returns true only when the offset actually changes; for example, setOffset(10)
            // called twice returns true and then false.
            if (offsetHelper.verticalOffsetEnabled && offsetHelper.targetTop != pendingOffset) {
                offsetHelper.targetTop = pendingOffset;
                offsetHelper.applyOffsets();
                return true;
            }
            return false;
        }
        // Before the first layout the value is only stored, and a later call overwrites it.
        // setOffset(0) leaves nothing to apply.
        this.pendingOffset = pendingOffset;
        return false;
    }
    
    public int getOffset() {
        final ViewOffsetHelper offsetHelper = this.offsetHelper;
        // Returns 0 before the first layout, even when a pending offset is stored.
        return offsetHelper != null ? offsetHelper.targetTop : 0;
    }
}
