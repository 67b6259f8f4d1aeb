/*
 * Wraps the view tree of the app-lock layout and gives typed, non-null fields for its dial, knob,
 * lock texts and two password entry fields. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated tree to bind. Both paths end in bind, which
 * looks up each required child and builds the instance through the private constructor. A lookup
 * that returns null stops binding with a NullPointerException naming the missing ID, so an
 * instance never holds a null field, and no field is reassigned after construction.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import o.PasswordEditText;
import o.ViewFinder;

/**
 * Class enabling to bind fragment_app_lock_new XML.
 */
public final class FragmentAppLockNewBinding {
    /**
     * Root of the inflated tree. bind passes this same object to coordinator, so the two fields
     * refer to one view.
     */
    private final FrameLayout rootView;

    public final View blink;

    public final RelativeLayout bottom;

    public final LinearLayout contentLayout;

    /**
     * Not looked up by ID: bind casts the root view itself to FrameLayout and stores it here as
     * well as in rootView.
     */
    public final FrameLayout coordinator;

    public final View dial;

    public final View dialBackground;

    public final View knob;

    public final FrameLayout lockCircle;

    public final TextView lockDescription;

    public final TextView lockTitle;

    public final PasswordEditText password;

    public final PasswordEditText passwordConfirm;

    public final TextInputLayout passwordConfirmTextInputLayout;

    public final TextInputLayout passwordTextInputLayout;

    public final RelativeLayout top;

    /**
     * Get root view controlled by this class.
     */
    public final android.view.View getRoot() {
        // Delegates to getRootLayout, so both return the same object; this one is typed as plain
        // View.
        return getRootLayout();
    }

    /**
     * Only bind calls this, after checking every looked-up argument for null; the first argument
     * and coordinator receive the same view.
     */
    private FragmentAppLockNewBinding(final FrameLayout rootView, final View blink,
            final RelativeLayout bottom, final LinearLayout contentLayout, final FrameLayout coordinator,
            final View dial, final View dialBackground, final View knob, final FrameLayout lockCircle,
            final TextView lockDescription, final TextView lockTitle, final PasswordEditText password,
            final PasswordEditText passwordConfirm, final TextInputLayout passwordConfirmTextInputLayout,
            final TextInputLayout passwordTextInputLayout, final RelativeLayout top) {
        this.rootView = rootView;
        this.blink = blink;
        this.bottom = bottom;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.dial = dial;
        this.dialBackground = dialBackground;
        this.knob = knob;
        this.lockCircle = lockCircle;
        this.lockDescription = lockDescription;
        this.lockTitle = lockTitle;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.passwordConfirmTextInputLayout = passwordConfirmTextInputLayout;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.top = top;
    }

    public final FrameLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflate new instance of this class for given LayoutInflater.
     */
    public static FragmentAppLockNewBinding inflate(final LayoutInflater inflater) {
        // Passes a null parent and no attach, so the returned root has no parent and must be added
        // to a hierarchy by the caller.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate new instance of this class for given LayoutInflater and attach it to a container.
     */
    public static FragmentAppLockNewBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // false is always passed here, even when attachToRoot is true, so the inflater returns the
        // layout's own root rather than the parent, and that root is what bind needs. A non-null
        // root still supplies layout parameters for the inflated view.
        final View view = inflater.inflate(R.layout.fragment_app_lock_new, root, false);
        if (attachToRoot) {
            // Attaching by hand keeps the returned view the layout root; root must be non-null
            // when attachToRoot is true, or this call throws NullPointerException.
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind new instance of this class for given view.
     */
    public static FragmentAppLockNewBinding bind(final View view) {
        // Holds the resource ID of the view being checked, so after a break it names the first one
        // found missing.
        int id;
        // Labelled block: each failed lookup breaks out to the throw at the end, and full success
        // returns from inside, so code after the block runs only on failure.
        missingId:
        {
            // Set before the first lookup so its null branch needs only a break; every later check
            // assigns its ID only once its view is found null.
            id = com.prirero.sanofi17.R.id.blink;
            // Every lookup in this layout is required; any null result ends binding.
            final View blink = ViewFinder.findView(view, com.prirero.sanofi17.R.id.blink);
            if (blink == null) {
                break missingId;
            }
            final RelativeLayout bottom = (RelativeLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.bottom);
            if (bottom == null) {
                id = com.prirero.sanofi17.R.id.bottom;
                break missingId;
            }
            final LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.content_layout);
            if (contentLayout == null) {
                id = com.prirero.sanofi17.R.id.content_layout;
                break missingId;
            }

            // The root itself is the coordinator. This cast throws ClassCastException if the
            // layout root is not a FrameLayout, and it runs only after the three lookups above
            // have succeeded.
            final FrameLayout coordinator = (FrameLayout) view;
            final View dial = ViewFinder.findView(view, com.prirero.sanofi17.R.id.dial);
            if (dial == null) {
                id = com.prirero.sanofi17.R.id.dial;
                break missingId;
            }
            final View dialBackground = ViewFinder.findView(view, com.prirero.sanofi17.R.id.dialBackground);
            if (dialBackground == null) {
                id = com.prirero.sanofi17.R.id.dialBackground;
                break missingId;
            }
            final View knob = ViewFinder.findView(view, com.prirero.sanofi17.R.id.knob);
            if (knob == null) {
                id = com.prirero.sanofi17.R.id.knob;
                break missingId;
            }
            final FrameLayout lockCircle = (FrameLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.lockCircle);
            if (lockCircle == null) {
                id = com.prirero.sanofi17.R.id.lockCircle;
                break missingId;
            }
            final TextView lockDescription = (TextView) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.lock_description);
            if (lockDescription == null) {
                id = com.prirero.sanofi17.R.id.lock_description;
                break missingId;
            }
            final TextView lockTitle = (TextView) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.lock_title);
            if (lockTitle == null) {
                id = com.prirero.sanofi17.R.id.lock_title;
                break missingId;
            }
            final PasswordEditText password = (PasswordEditText) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.password);
            if (password == null) {
                id = com.prirero.sanofi17.R.id.password;
                break missingId;
            }
            final PasswordEditText passwordConfirm = (PasswordEditText) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.password_confirm);
            if (passwordConfirm == null) {
                id = com.prirero.sanofi17.R.id.password_confirm;
                break missingId;
            }
            final TextInputLayout passwordConfirmTextInputLayout = (TextInputLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.passwordConfirmTextInputLayout);
            if (passwordConfirmTextInputLayout == null) {
                id = com.prirero.sanofi17.R.id.passwordConfirmTextInputLayout;
                break missingId;
            }
            final TextInputLayout passwordTextInputLayout = (TextInputLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.passwordTextInputLayout);
            if (passwordTextInputLayout == null) {
                id = com.prirero.sanofi17.R.id.passwordTextInputLayout;
                break missingId;
            }
            final RelativeLayout top = (RelativeLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.top);
            if (top == null) {
                id = com.prirero.sanofi17.R.id.top;
                break missingId;
            }
            // coordinator is passed twice, first as rootView and again as the coordinator field.
            return new FragmentAppLockNewBinding(coordinator, blink, bottom, contentLayout, coordinator, dial,
                    dialBackground, knob, lockCircle, lockDescription, lockTitle, password, passwordConfirm,
                    passwordConfirmTextInputLayout, passwordTextInputLayout, top);
        }
        // getResourceName turns the numeric ID into its full name in package:type/entry form for
        // the message. For example, a null lookup of dial leaves id set to R.id.dial, so the
        // message ends with that ID's full name.
        final String missingId = view.getResources().getResourceName(id);
        // Lookups after the first failure never run, so the message reports only the earliest
        // missing view in the order above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
