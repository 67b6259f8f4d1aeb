package core;

import android.view.View;

import com.prirero.android.fragments.ScanNavFragment;
import com.prirero.android.models.navdoc.WebViewNavDoc;

import o.NavViewHolder;

/**
 * The view of the activation scan screen (fragment_scan_activation). The scanned code is handled by
 * the fragment (ActivateScanFragment.runScanEvents).
 */
public class ActivateScanNavView extends NavViewHolder<WebViewNavDoc, ScanNavFragment> {

    private final NavViewHolder.Holder holder;

    public ActivateScanNavView(ScanNavFragment fragment, WebViewNavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        holder = new NavViewHolder.Holder(view);
    }

    @Override
    public NavViewHolder.Holder getHolder() {
        return holder;
    }
}
