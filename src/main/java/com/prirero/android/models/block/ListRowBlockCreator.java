/*
 * Builds a list-row block: the subtitle and right image are filled from the block content, then
 * the subtitle, right image and side tag are styled from the block directives. themeBlockView
 * reads the subtitle text that setupBlockView placed in the view, so setup must run before theming
 * for the empty-subtitle check to be meaningful.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.sanofi17.R;

import app.ImageLoader;

public class ListRowBlockCreator extends OldBlockCreator<ListRowBlockContent, ListRowBlockCreator.ListRowBlockViewHolder> {

	public static class ListRowBlockViewHolder extends BlockViewHolder {

		final TextView subtitleView;
		final ImageView rightImageView;
		final View colouredSideTagView;

		public ListRowBlockViewHolder(ViewGroup view) {
			super(view);

			subtitleView = (TextView) view.findViewById(R.id.block_subtitle);
			rightImageView = (ImageView) view.findViewById(R.id.block_right_image);
			colouredSideTagView = view.findViewById(R.id.coloured_side_tag);
		}
	}

	@Override
	public ListRowBlockCreator setupBlockView() {
		super.setupBlockView();

		// The subtitle is set even when absent, so whether it shows is decided later in
		// themeBlockView from the text actually in the view.
		viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
		ImageLoader.load(optionalRender(getBlockContent().getRightImageUri()), viewHolder.rightImageView);

		return this;
	}

	@Override
	public ListRowBlockCreator themeBlockView() {
		super.themeBlockView();

		JsonNode directives = getBlockDirectives();

		Themer.INSTANCE.applyText("subtitle", viewHolder.subtitleView, directives, null);
		Themer.INSTANCE.applyImageView("right_image_view", viewHolder.rightImageView, directives);
		Themer.INSTANCE.applyBackground("side_tag_view", viewHolder.colouredSideTagView, directives, null);

		// Checking the view's text rather than the content also hides a subtitle whose rendered
		// value came out empty.
		if (TextUtils.isEmpty(viewHolder.subtitleView.getText().toString())) {
			viewHolder.subtitleView.setVisibility(View.GONE);
		} else {
			viewHolder.subtitleView.setVisibility(View.VISIBLE);
		}

		// Re-applied on every theming pass so the title stays vertically centred after the base
		// class has styled it.
		viewHolder.titleView.setGravity(Gravity.CENTER_VERTICAL);
		return this;
	}
}
