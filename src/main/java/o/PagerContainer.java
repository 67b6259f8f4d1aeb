/*
 * Hosts a ViewPager as its first child and makes the whole container act as the pager's touch
 * area. Touches on the container are shifted so that each gesture starts at the container's
 * center, then passed to the pager. Child clipping is turned off in every constructor, so children
 * may draw outside their bounds. While a scroll is in progress, each scroll step invalidates the
 * container so it is redrawn.
 */
package o;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private Point center = new Point();
    private boolean isScrolling = false;
    private Point touchPoint = new Point();
    private ViewPager viewPager;

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        // Any failure here, including a missing first child or one that is not a ViewPager, is
        // reported as an IllegalStateException.
        try {
            this.viewPager = (ViewPager) getChildAt(0);
            this.viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.center.x = w / 2;
        this.center.y = h / 2;
    }

    // Forwards touches to the pager, shifted so that they start at the center.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The offset is fixed on ACTION_DOWN (action 0) and applied to every later event of the
        // gesture, which keeps the relative motion. For example, a touch at (100, 40) in a 400 by
        // 200 container is shifted by (100, 60).
        if (ev.getAction() == 0) {
            this.touchPoint.x = (int) ev.getX();
            this.touchPoint.y = (int) ev.getY();
        }
        ev.offsetLocation((float) (this.center.x - this.touchPoint.x), (float) (this.center.y - this.touchPoint.y));
        return this.viewPager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.isScrolling) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is the idle state, so any other state counts as scrolling.
        this.isScrolling = state != 0;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
