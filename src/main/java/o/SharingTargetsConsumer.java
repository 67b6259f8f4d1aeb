/*
 * Consumer that takes a list of sharing targets, adds a SharingItem for each to the holder's menu,
 * passes the full target list to the menu's listener and then runs an optional refresh callback.
 */
package o;

import com.pspdfkit.internal.f;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SharingTargetsConsumer implements Consumer2 {

    public SharingTargetsConsumer(SharingMenuHolder sharingMenuBase, Callable runnable) {
        this.holder = sharingMenuBase;
        this.refresher = runnable;
    }

    private Callable refresher;
    private SharingMenuHolder holder;

    @Override
    public final void accept(Object value) {
        SharingMenuBase request = holder;
        Callable data = refresher;
        List resource = (List) value;
        request.setItemType(ActionMenuItem.MenuItemType.STANDARD);
        int i;
        // A null list counts as empty: no items are added, but the listener and the callback still
        // run.
        i = resource != null ? resource.size() : 0;
        List targets = new ArrayList(i);

        if (resource != null) {
            for (SharingTarget target : (List<SharingTarget>) resource) {
                targets.add(new SharingItem(target, target.label, target.icon));
            }
        }
        // Appends rather than replaces, so targets already on the menu stay and repeated calls add
        // duplicates.
        request.targets.addAll(targets);

        f listener = request.listener;
        if (listener != null) {
            // The listener receives the menu's whole target list, not only the items just added.
            listener.a(request.targets);
        }

        if (data != null) {
            try {
                // Exceptions from the callback are logged and swallowed, so they never escape
                // accept.
                data.call();
            } catch (Exception exception) {
                PdfLog.e("PSPDFKit.SharingMenu", exception, "Error in endAction while refreshing sharing targets.");
            }
        }

    }

}
