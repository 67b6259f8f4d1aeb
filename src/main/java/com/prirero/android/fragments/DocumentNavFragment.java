/*
 * Shows a document screen. It builds a DocumentNavView from the nav document over the inflated
 * layout, opens the document in a task posted to that layout, and returns the nav view's root view
 * rather than the inflated layout.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.sanofi17.R;

import core.DocumentNavView;

public class DocumentNavFragment extends NavFragment<DocumentNavDoc, DocumentNavView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup fragmentView = (ViewGroup) inflateFragmentView(inflater, container, R.layout.fragment_document_nav);

        navView = new DocumentNavView(this, getNavDoc(), fragmentView);
        // The document itself opens in the PDF loader once the view is laid out.
        fragmentView.post(() -> {
            // Skips opening when navView has been cleared by the time the posted task runs.
            if (navView != null) {
                navView.openDocument();
            }
        });

        return navView.getRootView();
    }

    /**
     * Reload requests are ignored.
     */
    @Override
    public void onReloadTriggered() {
    }
}
