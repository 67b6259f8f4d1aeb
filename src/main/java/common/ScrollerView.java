package common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view around a blocks nav's blocks (layout fragment_blocks_nav, BlocksFragmentView),
 * which goes back to the top when the blocks are rebuilt or cleared.
 */
public class ScrollerView extends NestedScrollView {

    public ScrollerView(Context context) {
        super(context);
    }

    public ScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Jumps to the top of the content, without animation.
     */
    public void scrollToStart() {
        scrollTo(0, 0);
    }
}
