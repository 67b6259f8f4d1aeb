/*
 * Binds a conversation row under a BaseFrameLayout root: a message body, a time, a join button for
 * video chat and a chatRow container. inflate builds the tree and hands it to bind. bind resolves
 * the four children in a fixed order and throws on the first missing one. chatRow is a child found
 * by id, distinct from the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ViewFinder;

public final class RowConversationBinding {
    public final TextView body;
    public final BaseFrameLayout chatRow;
    public final Button joinVideoChat;
    private final BaseFrameLayout rootView;
    public final TextView time;

    public final View getRoot() {
        return getRootView();
    }

    private RowConversationBinding(BaseFrameLayout rootView, TextView body, BaseFrameLayout chatRow, Button joinVideoChat, TextView time) {
        this.rootView = rootView;
        this.body = body;
        this.chatRow = chatRow;
        this.joinVideoChat = joinVideoChat;
        this.time = time;
    }

    public final BaseFrameLayout getRootView() {
        return this.rootView;
    }

    public static RowConversationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater does not attach the row. addView does so only when attachToParent is true, and
     * then viewGroup must not be null.
     */
    public static RowConversationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(2131624364, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * missingId is set before every lookup. If body is found but chatRow is not, the message names
     * chat_row and the button and time lookups never run.
     */
    public static RowConversationBinding bind(View view) {
        int missingId = R.id.body;
        TextView body = (TextView) ViewFinder.findChildViewById(view, missingId);
        if (body != null) {
            missingId = R.id.chat_row;
            // chatRow must be a BaseFrameLayout. A view of another type under this id throws
            // ClassCastException before the null check is reached.
            BaseFrameLayout chatRow = (BaseFrameLayout) ViewFinder.findChildViewById(view, missingId);
            if (chatRow != null) {
                missingId = R.id.join_video_chat;
                Button joinVideoChat = (Button) ViewFinder.findChildViewById(view, missingId);
                if (joinVideoChat != null) {
                    // time uses the id from com.datadog.android.R, so the row's time view must
                    // carry that id.
                    missingId = com.datadog.android.R.id.time;
                    TextView time = (TextView) ViewFinder.findChildViewById(view, missingId);
                    if (time != null) {
                        // The root is cast to BaseFrameLayout only after all four children are
                        // found. A root of the wrong type therefore surfaces as ClassCastException
                        // here, not as the missing-view message.
                        return new RowConversationBinding((BaseFrameLayout) view, body, chatRow, joinVideoChat, time);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
