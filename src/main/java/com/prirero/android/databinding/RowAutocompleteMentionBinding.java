/*
 * Binds a mention suggestion row. bind finds the avatar and name views under a RelativeLayout root
 * and stores them, and inflate builds that tree before delegating to bind. A missing child stops
 * binding with a NullPointerException naming the id that was not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.CircleImageView;
import o.ViewFinder;

public final class RowAutocompleteMentionBinding {
    public final CircleImageView ivAvatar;
    private final RelativeLayout rootView;
    public final TextView tvName;

    public final View getRoot() {
        return getRootView();
    }

    private RowAutocompleteMentionBinding(RelativeLayout rootView, CircleImageView ivAvatar, TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    public final RelativeLayout getRootView() {
        return this.rootView;
    }

    public static RowAutocompleteMentionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater never attaches the row itself. addView attaches it only when attachToParent is
     * true, and that case needs a non-null viewGroup.
     */
    public static RowAutocompleteMentionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(2131624360, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Results from ViewFinder.findChildViewById are checked for null, and missingId holds the id
     * of the lookup just made. So the message names ivAvatar if it is absent, and tvName if only
     * that one is.
     */
    public static RowAutocompleteMentionBinding bind(View view) {
        int missingId = R.id.ivAvatar;
        CircleImageView ivAvatar = (CircleImageView) ViewFinder.findChildViewById(view, missingId);
        if (ivAvatar != null) {
            missingId = R.id.tvName;
            TextView tvName = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvName != null) {
                // The root is cast to RelativeLayout only after both children are found, so a
                // wrong root type throws ClassCastException rather than the missing-view message.
                return new RowAutocompleteMentionBinding((RelativeLayout) view, ivAvatar, tvName);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
