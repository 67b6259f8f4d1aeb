/*
 * Relays document page events to each holder registered on the page controller, so that every
 * holder's page view follows the pages.
 */
package o;

final class PageChangeTracker extends DocumentListenerBase {
    private DocumentPageController controller;

    PageChangeTracker(DocumentPageController controller) {
        this.controller = controller;
    }

    /** Hands the page index to the holder's page view. */
    static void applyPageIndexTo(int pageIndex, DocumentPageController.Holder holder) {
        holder.pageView.applyPageIndex(pageIndex);
    }

    @Override // app.DocumentListenerBase
    public final void onPageChanged(DocumentHandle viewId, int pageIndex) {
        // The view handle is ignored here, so every holder gets the same current index.
        this.controller.holders.forEach(holder -> holder.pageView.setCurrentPageIndex(pageIndex));
    }

    @Override // app.DocumentListenerBase
    public final void onPageUpdated(DocumentHandle viewId, int pageIndex) {
        // Unlike a change, an update gives both the handle and the index to the action run for
        // each holder.
        this.controller.holders.forEach(new PageUpdateAction(viewId, pageIndex));
    }
}
