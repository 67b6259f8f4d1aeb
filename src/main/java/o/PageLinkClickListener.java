/*
 * Click listener that ignores the clicked view and passes its stored owner and url to
 * PageLinkView.openLink.
 */
package o;

import android.view.View;

public final class PageLinkClickListener implements View.OnClickListener {
    private PageLinkView owner;
    private String url;

    public PageLinkClickListener(PageLinkView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        PageLinkView.openLink(this.owner, this.url);
    }
}
