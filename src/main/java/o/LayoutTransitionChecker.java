/*
 * Reports whether any view held by a LinearLayoutManager, or any view nested inside one, has a
 * LayoutTransition that is currently changing layout. hasChangingChild walks the manager's
 * children in index order, and isChangingLayout searches each subtree depth first; both stop at
 * the first match.
 */
package o;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

final class LayoutTransitionChecker {
    /**
     * Width and height of -1 mean MATCH_PARENT, and the static block sets all four margins to 0.
     */
    static final ViewGroup.MarginLayoutParams MATCH_PARENT_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1);

    androidx.recyclerview.widget.LinearLayoutManager layoutManager;

    static {
        MATCH_PARENT_MARGINS.setMargins(0, 0, 0, 0);
    }

    LayoutTransitionChecker(androidx.recyclerview.widget.LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    final boolean hasChangingChild() {
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isChangingLayout(layoutManager.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A view that is not a ViewGroup has no transition and no children, so it yields false.
     */
    private static boolean isChangingLayout(View child) {
        if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }

            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (isChangingLayout(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
