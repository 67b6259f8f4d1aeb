/*
 * Binds one inflated layout to typed fields: a BaseFrameLayout root with an ImageView, a Button, a
 * ScrollView and a TextView. Both inflate overloads end in bind, which resolves the four children
 * by ID in a fixed order and only then calls the private constructor, so an instance never has a
 * missing view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class FragmentActivationPageSsoBinding implements ViewBinding {
    @NonNull
    public final ImageView accountLogo;

    @NonNull
    public final Button button;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final TextView text;

    /**
     * Kept private and exposed through getRoot, which returns it typed as BaseFrameLayout.
     */
    @NonNull
    private final BaseFrameLayout rootView;

    private FragmentActivationPageSsoBinding(@NonNull BaseFrameLayout rootView,
            @NonNull ImageView accountLogo, @NonNull Button button, @NonNull ScrollView scrollview,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.accountLogo = accountLogo;
        this.button = button;
        this.scrollview = scrollview;
        this.text = text;
    }

    @Override
    @NonNull
    public BaseFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActivationPageSsoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActivationPageSsoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent, when given, only contributes layout
        // params; adding the view is left to the attachToParent check.
        View root = inflater.inflate(2131624081, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActivationPageSsoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order accountLogo, button, scrollview, text, each through
        // MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer. A null
        // result breaks out with id holding that view's ID, so the error names the first missing
        // one; for example, it names scrollview when the logo and button exist but the scrollview
        // does not.
        missingId: {
            id = R.id.accountLogo;
            ImageView accountLogo = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
            if (accountLogo == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = (Button) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = (ScrollView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = com.datadog.android.R.id.text;
            TextView text = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // BaseFrameLayout, even when all four children were found.
            return new FragmentActivationPageSsoBinding((BaseFrameLayout) rootView, accountLogo,
                    button, scrollview, text);
        }
        // Reached only through a break; getResourceName turns the failing ID into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
