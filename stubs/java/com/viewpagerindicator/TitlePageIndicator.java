// Stand-in for Jake Wharton's ViewPagerIndicator TitlePageIndicator (com.viewpagerindicator), which
// is served only as an apklib (no classes): only the members the app calls. It draws the title of
// the pager's current page, centred, in the selected colour, and passes page changes on.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public enum IndicatorStyle { None, Triangle, Underline }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorStyle footerIndicatorStyle = IndicatorStyle.None;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedColor;
    private float titlePadding;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The library throws IllegalStateException here for a pager without an adapter; this stub
     * accepts it, and onDraw then draws nothing.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setFooterColor(int footerColor) {
        footerPaint.setColor(footerColor);
        invalidate();
    }

    public void setFooterIndicatorStyle(IndicatorStyle style) {
        footerIndicatorStyle = style;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTitlePadding(float titlePadding) {
        this.titlePadding = titlePadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Only the current page's title is drawn, centred; the library also lays out the
        // neighbouring titles and moves them as the pager scrolls.
        CharSequence title = adapter.getPageTitle(viewPager.getCurrentItem());
        if (title == null) {
            return;
        }
        int color = textPaint.getColor();
        textPaint.setColor(selectedColor != 0 ? selectedColor : color);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(title.toString(), getWidth() / 2f, y, textPaint);
        textPaint.setColor(color);
        // Triangle and Underline both give the same 2-pixel bar here, inset by the title padding,
        // while the library draws a triangle or an underline beneath the current title.
        if (footerIndicatorStyle != IndicatorStyle.None) {
            canvas.drawRect(titlePadding, getHeight() - 2, getWidth() - titlePadding, getHeight(), footerPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
