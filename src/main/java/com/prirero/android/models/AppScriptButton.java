package com.prirero.android.models;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.modules.feed.toolbar.FooterToolbarText;
import com.prirero.sanofi17.R;

import java.io.Serializable;

import app.ImageLoader;

/**
 * A button of a feed block (a footer action, a left or right action, a moderator action, the
 * author's profile): its label and icon, its place among its row ("order"), whether it is
 * selected, and the app script it runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppScriptButton implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("label")
    private String label;

    @JsonProperty("icon_url")
    private String iconUrl;

    @JsonProperty("order")
    private int order;

    @JsonProperty("selected")
    private boolean selected;

    @JsonProperty("action")
    private AppScriptInfo action;

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getOrder() {
        return order;
    }

    public boolean isSelected() {
        return selected;
    }

    public AppScriptInfo getAction() {
        return action;
    }

    /**
     * Adds this button to {@code container} (layout layout_block_actions: its icon, then its
     * label, each hidden when empty), styled by {@code style}. A tap runs its action; the result
     * goes to {@code listener} with the block's holder and info.
     */
    public void addAction(ViewGroup container, BlockCreator.BlockViewHolder viewHolder, BlockInfo<?, ?> blockInfo,
                          AppScriptButtonClickListener.OnResult listener, FooterToolbarText style) {
        if (container == null) {
            return;
        }
        View button = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_block_actions, container, false);
        ImageView icon = button.findViewById(R.id.ivActionIcon);
        TextView labelView = button.findViewById(R.id.tvActionLabel);
        if (TextUtils.isEmpty(iconUrl)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iconUrl, icon);
        }
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(label);
            labelView.setVisibility(View.VISIBLE);
        }
        if (style != null) {
            style.apply(button, labelView, container.getChildCount());
        }
        if (action != null) {
            button.setOnClickListener(new AppScriptButtonClickListener(null, blockInfo, this, viewHolder, listener));
        }
        container.addView(button);
    }
}
