/*
 * Relative layout that steers keyboard focus between a fixed list of child groups found by ID.
 * Directional moves use the normal search and fall into the fragment container when nothing is
 * found. Forward and backward moves jump to the next or previous visible group that holds a
 * focusable view, wrapping around the list.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirero.sanofi17.R.id;

import java.util.ArrayList;
import java.util.List;

public class FocusGroupRelativeLayout extends RelativeLayout {

  /**
   * Array order is the cycling order; IDs not found in the layout are skipped.
   */
  private static final int[] FOCUS_GROUP_IDS = {id.pspdf__toolbar_coordinator, id.pspdf__activity_tab_bar, id.pspdf__activity_fragment_container, id.pspdf__redaction_view, id.pspdf__navigate_back, id.pspdf__navigate_forward, id.pspdf__activity_thumbnail_bar};
  /**
   * Filled on the first focusSearch and never rebuilt, so groups that appear in the layout later
   * are ignored.
   */
  private List<ViewGroup> groups;

  private final Rect visibleRect = new Rect();

  public FocusGroupRelativeLayout(Context context) {
    super(context);
  }

  /**
   * Returns the first group that is the view itself or one of its ancestors, climbing parents
   * until one is not a View; returns null if there is none.
   */
  private ViewGroup findGroup(View view) {
    boolean isGroup;
    for (ViewGroup group : groups) {
      isGroup = view == group;

      if (!isGroup) {
        View view2 = view;
        
        while (true) {
          if (view2.getParent() == null || !(view2.getParent() instanceof View)) {
            isGroup = false;
            break;
          } else if (view2.getParent() == group) {
            isGroup = true;
            break;
          } else {
            view2 = (View) view2.getParent();
          }
        }
      }

      if (isGroup) {
        return group;
      }
    }
    return null;
  }

  public FocusGroupRelativeLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public View focusSearch(View view, int i) {
    if (groups == null) {
      groups = new ArrayList<>();
      for (int id : FOCUS_GROUP_IDS) {
        ViewGroup group = (ViewGroup) findViewById(id);
        if (group != null) {
          groups.add(group);
        }
      }
    }

    ViewGroup group = findGroup(view);
    if (group == null) {
      return super.focusSearch(view, i);
    }

    View focusableView = FocusFinder.getInstance().findNextFocus(this, view, i);

    ViewGroup fragmentContainer = (ViewGroup) findViewById(id.pspdf__activity_fragment_container);
    if (focusableView == null && fragmentContainer != null) {
      // These codes are View.FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT and FOCUS_RIGHT. The fallback takes
      // the container's first FOCUS_FORWARD view, which may be null.
      if (i == 33 || i == 130 || i == 17 || i == 66) {
        focusableView = FocusFinder.getInstance().findNextFocus(fragmentContainer, null, 2);

        return focusableView;
      }
    }

    // Forward moves to the next group, backward wraps around to the previous one.
    int direction;
    if (i != 2) {
      if (i != 1) {
        return super.focusSearch(view, i);
      }
      // Adding size minus one steps back with wraparound: with 4 groups at index 0, (0 + 3) % 4 =
      // 3.
      direction = groups.size() - 1;
    } else {
      direction = 1;
    }

    int index = groups.indexOf(group);
    int currentIndex = (index + direction) % groups.size();

    // Stops once every other group has been tried; with a single group the loop body never runs.
    while (currentIndex != index) {
      ViewGroup group2 = groups.get(currentIndex);

      // A group counts as visible when it is VISIBLE, has non-zero alpha and has some on-screen
      // area; visibleRect is only scratch space.
      boolean isViewVisible = group2.getVisibility() == 0 && group2.getAlpha() != 0.0f ? group2.getGlobalVisibleRect(visibleRect) : false;

      if (!isViewVisible) {
        currentIndex = currentIndex + direction;
        currentIndex %= groups.size();
        continue;
      }

      // The fragment container is left to the default search instead of being entered here.
      if (group2.getId() == id.pspdf__activity_fragment_container) {
        return super.focusSearch(view, i);
      }

      focusableView = FocusFinder.getInstance().findNextFocus(group2, null, i);

      if (focusableView != null) {
        return focusableView;
      }
      
      currentIndex = currentIndex + direction;
      currentIndex %= groups.size();
    }
    return super.focusSearch(view, i);
  }

  public FocusGroupRelativeLayout(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }
}
