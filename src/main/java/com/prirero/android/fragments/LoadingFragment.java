package com.prirero.android.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.NavDirectionsType;
import com.prirero.android.R;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.concurrent.atomic.AtomicBoolean;

import shared.Logger;
import common.ServiceLocator;
import o.CancelDownloadClickListener;
import o.LoadingViewBinder;

public class LoadingFragment extends DialogFragment {
    /** Set to true to request the cancellation of the running download */
    private AtomicBoolean cancellationTracker = new AtomicBoolean(false);
    private LoadingViewBinder view;

    /**
     * Navigation document for the loading screen, whose directions type is always POP.
     */
    static class LoadingNavDoc extends NavDoc {
        private static final long serialVersionUID = 2639269733428217284L;

        @Override
        public NavDirectionsType getNavDirectionsType() {
            return NavDirectionsType.POP;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with a fullscreen theme. onCreateDialog also stretches the window to fill the
        // screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
        // The cancellation flag is only restored on recreation. On a first creation it keeps its
        // initial value.
        if (savedInstanceState != null) {
            cancellationTracker =
                    (AtomicBoolean) savedInstanceState.getSerializable("cancellation_tracker");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must be requested before the dialog gets content, which is why this happens here and not
        // in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflate the fragment's root view
        ViewGroup container = (ViewGroup) layoutInflater.inflate(R.layout.fragment_loading, viewGroup, false);

        view = new LoadingViewBinder(this, getNavDoc(), container);
        //decide if to show the indeterminate spinner or determinate progress bar
        if (view.getFragment().isIndeterminate()) {
            view.showProgress();
            view.hideContent();
        } else {
            view.showContent();
            view.hideProgress();
        }
        view.getBinding().getTitle().setText(view.getFragment().getLoadingTitle());
        view.getBinding().getButton().setText(ServiceLocator.translationHelper().translate("general.cancel"));
        view.getBinding().getButton().setOnClickListener(new CancelDownloadClickListener(view));

        return container;
    }

    @Override
    public void onSaveInstanceState(Bundle args) {
        super.onSaveInstanceState(args);
        // Saved so a recreated fragment picks up the same flag in onCreate.
        args.putSerializable("cancellation_tracker", cancellationTracker);
    }

    /**
     * @return a new navigation document for the loading screen.
     */

    public NavDoc getNavDoc() {
        return new LoadingNavDoc();
    }

    /**
     * dismiss() can throw, for example once state has been saved. The exception is reported
     * instead of reaching the caller.
     */
    public void removeSelf() {
        try {
            this.dismiss();
        } catch (Exception e) {
            Logger.report(e);
        }
    }

    public void requestDownloadingCancellation() {
        cancellationTracker.set(true);
    }

    public static Bundle loadingArgs(boolean isIndeterminate) {
        return loadingArgs(isIndeterminate, null);
    }

    public static Bundle loadingArgs(boolean isIndeterminate, String loadingTitle) {
        Bundle args = new Bundle();
        args.putBoolean("indeterminate", isIndeterminate);
        // The one-argument overload stores a null title, and getLoadingTitle then returns null.
        args.putString("loading_title", loadingTitle);
        return args;
    }

    /**
     * Get informed if this fragment is for an indeterminate loading or a determinate one
     * @return true: indeterminate spinner activity
     * @return false: showing a determinate progress bar
     */
    public boolean isIndeterminate() {
        // Missing arguments default to false, which means the determinate progress bar.
        return getArguments().getBoolean("indeterminate");
    }

    public String getLoadingTitle() {
        return getArguments().getString("loading_title");
    }
}
