/*
 * A ViewPager that turns pages on a timer. startAutoScroll posts message 0 after interval.
 * AutoScrollHandler then moves one page in the set direction, wraps to the far end when cycle is
 * on, and posts the next step itself. The loop runs until stopAutoScroll or detaching from the
 * window removes the pending messages. onTouchEvent pauses the loop while a press is down and, by
 * slideBorderMode, handles swipes past the first or last page.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
  /**
   * Controls animation only for wrap jumps and border-mode-1 jumps; ordinary one-page steps always
   * animate.
   */
  boolean borderAnimation = true;
  
  boolean cycle = true;
  
  /**
   * A value of 0 steps backward; any other value steps forward.
   */
  int direction = 1;
  
  /**
   * Delay in milliseconds, read again at every reschedule, so setInterval takes effect from the
   * next posted step.
   */
  private long interval = 1500L;
  
  private float lastX = 0.0F;
  
  private Handler handler = new AutoScrollHandler();
  
  /**
   * Set only when a press paused a running auto-scroll, so a release restarts only what a press
   * stopped.
   */
  private boolean touchDown = false;
  
  private float downX = 0.0F;
  
  /**
   * Mode 1 jumps to the mirrored page at a border, mode 2 hands the gesture to the parent, and any
   * other value, including the default 0, skips border handling.
   */
  private int slideBorderMode = 0;
  
  private boolean autoScrolling = false;
  
  private boolean stopScrollWhenTouch = true;
  
  private ScaledScroller scroller = null;
  
  public AutoScrollViewPager(Context context) {
    super(context);
    initScroller();
  }
  
  public AutoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    initScroller();
  }
  
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    Handler handler = this.handler;
    // Dropping every pending step ends the self-rescheduling loop once the view leaves the window;
    // autoScrolling keeps its value.
    if (handler != null)
      handler.removeCallbacksAndMessages(null); 
  }
  
  public final void startAutoScroll() {
    this.autoScrolling = true;
    long l = this.interval;
    // Removing first leaves at most one pending step, so repeated starts never stack timers.
    this.handler.removeMessages(0);
    this.handler.sendEmptyMessageDelayed(0, l);
  }
  
  public final void stopAutoScroll() {
    this.autoScrolling = false;
    this.handler.removeMessages(0);
  }
  
  public void setScrollDurationFactor(double factor) {
    this.scroller.durationScale = factor;
  }
  
  // Replaces ViewPager's private scroller so the scroll duration can be scaled.
  private void initScroller() {
    try {
      // Reflection reaches ViewPager's private scroller field and its static interpolator, read
      // with get(null), so the replacement keeps the stock easing.
      Field field1 = ViewPager.class.getDeclaredField("mScroller");
      field1.setAccessible(true);
      Field field2 = ViewPager.class.getDeclaredField("sInterpolator");
      field2.setAccessible(true);
      this.scroller = new ScaledScroller(getContext(), (Interpolator)field2.get(null));
      field1.set(this, this.scroller);
    } catch (Exception exception) {
      // On any reflection failure the error is logged and ViewPager keeps its own scroller.
      LogFunctionsKt.logError(exception);
    } 
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // MotionEvent action 0 is ACTION_DOWN and 1 is ACTION_UP: a press during auto-scroll pauses
    // it, and the matching release resumes it.
    if (this.stopScrollWhenTouch)
      if (event.getAction() == 0 && this.autoScrolling) {
        this.touchDown = true;
        stopAutoScroll();
      } else if (event.getAction() == 1 && this.touchDown) {
        this.touchDown = false;
        startAutoScroll();
      }  
    if (this.slideBorderMode == 2 || this.slideBorderMode == 1) {
      this.lastX = event.getX();
      // downX is recorded only on the press; each later event compares the current x with it to
      // tell swipe direction.
      if (event.getAction() == 0)
        this.downX = this.lastX; 
      int i = getCurrentItem();
      PagerAdapter pagerAdapter = getAdapter();
      int j = 0;
      if (pagerAdapter != null)
        j = pagerAdapter.getCount(); 
      // Swiping past the first or last page.
      if ((i == 0 && this.downX <= this.lastX) || (i == j - 1 && this.downX >= this.lastX)) {
        // Mode 2 lets an enclosing scrolling parent intercept and take over the swipe.
        if (this.slideBorderMode == 2) {
          getParent().requestDisallowInterceptTouchEvent(false);
        } else {
          // Jumps to the mirrored index j - i - 1: with 5 pages, dragging right on page 0 goes to
          // page 4, and dragging left on page 4 goes to page 0.
          if (j > 1)
            setCurrentItem(j - i - 1, this.borderAnimation); 
          getParent().requestDisallowInterceptTouchEvent(true);
        } 
        return super.onTouchEvent(event);
      } 
    } 
    // Away from the borders, or with border handling off, the pager keeps the gesture from its
    // parent.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.onTouchEvent(event);
  }
  
  public void setInterval(long interval) {
    this.interval = interval;
  }
  
  public void setDirection(int direction) {
    this.direction = direction;
  }
  
  public void setCycle(boolean cycle) {
    this.cycle = cycle;
  }
  
  public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
    this.stopScrollWhenTouch = stopScrollWhenTouch;
  }
  
  public void setSlideBorderMode(int slideBorderMode) {
    this.slideBorderMode = slideBorderMode;
  }
  
  public void setBorderAnimation(boolean borderAnimation) {
    this.borderAnimation = borderAnimation;
  }
  
  final class AutoScrollHandler extends Handler {
    private AutoScrollViewPager viewPager;
    
    private AutoScrollHandler() {
      this.viewPager = AutoScrollViewPager.this;
    }
    
    @Override
    public final void handleMessage(Message message) {
      super.handleMessage(message);
      // Message 0 advances to the next page and schedules the following step.
      if (message.what == 0) {
        AutoScrollViewPager autoScrollViewPager = this.viewPager;
        PagerAdapter pagerAdapter = autoScrollViewPager.getAdapter();
        int i = autoScrollViewPager.getCurrentItem();
        if (pagerAdapter != null) {
          int k;
          // Empty or single-page adapters never move, but the next step is still scheduled below.
          if ((k = pagerAdapter.getCount()) > 1) {
            // Trace: 4 pages, current 3, forward gives i = 4 == k, so with cycle on it goes to
            // page 0; with cycle off it stays on page 3.
            if (autoScrollViewPager.direction == 0) {
              --i;
            } else {
              ++i;
            } 
            if (i < 0) {
              if (autoScrollViewPager.cycle)
                autoScrollViewPager.setCurrentItem(k - 1, autoScrollViewPager.borderAnimation); 
            } else if (i == k) {
              if (autoScrollViewPager.cycle)
                autoScrollViewPager.setCurrentItem(0, autoScrollViewPager.borderAnimation); 
            } else {
              autoScrollViewPager.setCurrentItem(i, true);
            } 
          } 
        } 
        autoScrollViewPager = this.viewPager;
        // Runs whatever the adapter state, so ticking continues until the loop is stopped.
        autoScrollViewPager.handler.removeMessages(0);
        autoScrollViewPager.handler.sendEmptyMessageDelayed(0, autoScrollViewPager.interval);
      } 
    }
  }
}
