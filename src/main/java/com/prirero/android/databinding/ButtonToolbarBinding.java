/*
 * Binds the button_toolbar layout, caching a Button and an ImageButton under a LinearLayout root
 * that is also exposed as container. inflate inflates without attaching, adds the root to the
 * parent when asked, and passes it to bind. bind looks up the two children in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import internal.ViewFinder;

public final class ButtonToolbarBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    /**
     * Refers to the same object as rootView, because bind assigns the root itself rather than
     * looking up a child.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageButton imageButton;

    private ButtonToolbarBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull LinearLayout container, @NonNull ImageButton imageButton) {
        this.rootView = rootView;
        this.button = button;
        this.container = container;
        this.imageButton = imageButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.button_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewFinder.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Cast rather than found by id, so it throws ClassCastException if the root is not a
            // LinearLayout.
            LinearLayout container = (LinearLayout) rootView;

            // The resource id is image_button, while the Java field is named imageButton.
            id = R.id.image_button;
            ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            return new ButtonToolbarBinding((LinearLayout) rootView, button, container, imageButton);
        }
        // id still holds the id of the lookup that failed, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
