package o;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class DefaultToolbarLayouts extends ToolbarLayoutBase {
    public DefaultToolbarLayouts(Context context) {
        super(context);
    }

    @Override public final List<ToolbarItemGroup> getGroups(int width, int numMenuItems) {
        // Fewer than four slots gives no groups, so nothing is laid out.
        if (width < 4) {
            // Not enough space left
            // Return empty list
            return new ArrayList<>(width);
        }

        List<ToolbarItemGroup> groups;
        // Six or more slots use sixItems only while width is below numMenuItems. For example,
        // width 6 with 8 items gives sixItems, while width 6 with 5 items gives sevenItems.
        if (width == 4) {
            // Room for four, use the four-item layout
            groups = DocumentToolbarLayouts.fourItems;
        } else if (width == 5) {
            // Room for five, use the five-item layout
            groups = DocumentToolbarLayouts.fiveItems;
        } else if (width >= 6 && width < numMenuItems) {
            // Room for six or more, but fewer than the menu items available, use the six-item layout
            groups = DocumentToolbarLayouts.sixItems;
        } else {
            // Otherwise use the seven-item layout
            groups = DocumentToolbarLayouts.sevenItems;
        }
        return groups;
    }
}
