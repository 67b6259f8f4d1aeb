/*
 * Shows an AlertDialogFragment built from the "buttons", "title" and "message" parameters, with
 * the title and message rendered through TemplateRenderer. The dialog is kept in a field so that a
 * show deferred until the app unlocks uses the same instance. If the app is locked and the lock
 * has not been dismissed, beforeStart is forced to true and showing waits for
 * AppLockManager.runWhenUnlocked. Otherwise the dialog is shown at once in the fragment's child
 * fragment manager.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import core.AppLockManager;
import shared.TemplateRenderer;

class AlertFunction extends PrireRoFunction {

    private AppLockManager appLockManager = AppLockManager.getInstance();
    private AlertDialogFragment alertDialogFragment;

    @Override
    public void execute(Fragment fragment) {
        Map<String, Object> params = getParameters();
        if (params != null) {
            // buttons (list)
            List mButtons = (List) params.get("buttons");
            // The casts throw ClassCastException if title or message are not strings; each is
            // rendered with a fresh RenderValues.
            String mTitle = TemplateRenderer.render((String) params.get("title"), new RenderValues());
            String mMessage = TemplateRenderer.render((String) params.get("message"), new RenderValues());
            // An empty parameter map shows no dialog.
            if (!params.isEmpty()) {
                alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setButtons(mButtons);
                alertDialogFragment.setTitle(mTitle);
                alertDialogFragment.setMessage(mMessage);
                alertDialogFragment.setBeforeStart(getUri().beforeStart);
                alertDialogFragment.setParentNavFragment(fragment);
                showAlertAfterSetLockHasBeenDismissedIfNecessary(fragment.getChildFragmentManager());
            }
        }
    }

    private void showAlertAfterSetLockHasBeenDismissedIfNecessary(FragmentManager fragmentManager) {
        if (appLockManager.isLocked() && !AppLockManager.isLockDismissed()) {
            alertDialogFragment.setBeforeStart(true);
            // The lambda captures the fragment manager passed in now, so the dialog appears in
            // that same child manager once the app unlocks.
            appLockManager.runWhenUnlocked(() -> showAlertDialogFragment(fragmentManager));
        } else {
            showAlertDialogFragment(fragmentManager);
        }
    }

    private void showAlertDialogFragment(FragmentManager fragmentManager){
        alertDialogFragment.show(fragmentManager, "alert_dialog");
    }
}
