/*
 * Renders a text block with a title, subtitle, body, three images and a coloured side tag.
 * setupBlockView fills texts and images from the content and hides parts that are empty.
 * themeBlockView styles each part from the block directives and then posts a pass that, once the
 * view is laid out, trims lines so the texts fit the block height. adjustViewHeight stretches
 * elevated multi-row blocks by their row multiplier plus the gaps between rows.
 */
package com.prirero.android.models.block;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.sanofi17.R;

import app.ImageLoader;

public class TextBlockCreator extends OldBlockCreator<TextContent, TextBlockCreator.TextBlockViewHolder> {

	public static class TextBlockViewHolder extends BlockViewHolder {

		final TextView subtitleView;
		final TextView bodyView;
		final ImageView titleImageView;
		final ImageView leftImageView;
		final ImageView rightImageView;
		final View colouredSideTagView;
		final LinearLayout textsLayout;

		public TextBlockViewHolder(ViewGroup view) {
			super(view);

			subtitleView = (TextView) view.findViewById(R.id.block_subtitle);
			bodyView = (TextView) view.findViewById(R.id.block_body);
			titleImageView = (ImageView) view.findViewById(R.id.block_title_image);
			leftImageView = (ImageView) view.findViewById(R.id.block_left_image);
			rightImageView = (ImageView) view.findViewById(R.id.block_right_image);
			colouredSideTagView = view.findViewById(R.id.coloured_side_tag);
			textsLayout = (LinearLayout) view.findViewById(R.id.llTexts);
		}
	}

	@Override
	public TextBlockCreator setupBlockView() {
		super.setupBlockView();

		// Emptiness is tested on the raw content, before optionalRender, unlike
		// ListRowBlockCreator, which tests the rendered text.
		if (TextUtils.isEmpty(getBlockContent().getSubtitleText())) {
			viewHolder.subtitleView.setVisibility(View.GONE);
		}
		else {
			viewHolder.subtitleView.setVisibility(View.VISIBLE);
			viewHolder.subtitleView.setText(optionalRender(getBlockContent().getSubtitleText()));
		}

		if (TextUtils.isEmpty(getBlockContent().getBodyText())) {
			viewHolder.bodyView.setVisibility(View.GONE);
		}
		else {
			viewHolder.bodyView.setVisibility(View.VISIBLE);
			viewHolder.bodyView.setText(optionalRender(getBlockContent().getBodyText()));
		}

		// The texts container only gets the click accessibility delegate when the block has
		// actions to run.
		if (getActions() != null) {
			viewHolder.textsLayout.setAccessibilityDelegate(accessibilityClickDelegate);
		}

		// A missing title image skips loading but leaves the view's visibility unchanged, unlike
		// the left and right images.
		if (getBlockContent().getTitleImageUri() != null) {
			ImageLoader.load(optionalRender(getBlockContent().getTitleImageUri()), viewHolder.titleImageView);
		}

		// The left image is hidden both when no URI is given and when the rendered URI is empty,
		// so an unresolved value never shows a blank slot.
		if (getBlockContent().getLeftImageUri() != null) {
			String url = optionalRender(getBlockContent().getLeftImageUri());
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.load(url, viewHolder.leftImageView);
			}
			else {
				viewHolder.leftImageView.setVisibility(View.GONE);
			}
		}
		else {
			viewHolder.leftImageView.setVisibility(View.GONE);
		}

		if (getBlockContent().getRightImageUri() != null) {
			String url = optionalRender(getBlockContent().getRightImageUri());
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.load(url, viewHolder.rightImageView);
			}
			else {
				viewHolder.rightImageView.setVisibility(View.GONE);
			}
		}
		else {
			viewHolder.rightImageView.setVisibility(View.GONE);
		}

		return this;
	}

	/**
	 * Posting defers the work until after layout, when getHeight and getLineCount return real
	 * values; run earlier, both would still be zero.
	 */
	private void setTextViewsLines() {
		viewHolder.getBlockView().post(() -> {
			// View is now rendered and can be measured
			// Check that the texts fit, and if they don't, drop lines from the body first,
			// then from the subtitle, then from the title

			final float titleLineHeight = viewHolder.titleView.getTextSize();
			final float subtitleLineHeight = viewHolder.subtitleView.getTextSize();
			final float bodyLineHeight = viewHolder.bodyView.getTextSize();

			final int startTitleLines = viewHolder.titleView.getLineCount();
			final int startSubtitleLines = viewHolder.subtitleView.getLineCount();
			final int startBodyLines = viewHolder.bodyView.getLineCount();

			float totalHeight;

			int titleLines = startTitleLines;
			int subtitleLines = startSubtitleLines;
			int bodyLines = startBodyLines;

			float maxHeight = viewHolder.getBlockView().getHeight();
			// Multi-row blocks use a larger factor, which reserves more space for padding below.
			final float lineSpacingFactor = isSingleHeightBlock() ? 1f : 1.4f;

			// upper padding aprox should be taken from somewhere..
			final int padding = viewHolder.titleView.getPaddingStart();
			// Example: a start padding of 10 px on a multi-row block removes 10 × 1.4 × 8 = 112 px
			// from the usable height; on a single-height block it removes 80 px.
			maxHeight -= padding * lineSpacingFactor * 8;

			// Each line is approximated by the text size, ignoring line spacing, so this is an
			// estimate of the needed height.
			totalHeight = (titleLineHeight * titleLines) + (subtitleLineHeight * subtitleLines) + (bodyLineHeight * bodyLines);

			// Lines are dropped from body, then subtitle, then title, and each view keeps at least
			// one line. Example: title 20 px × 2, subtitle 16 px × 1, body 14 px × 4 gives 112;
			// with maxHeight 100 one body line is dropped, giving 98, and the loop stops.
			while (totalHeight > maxHeight) {
				if (bodyLines > 1) {
					bodyLines--;
					totalHeight -= bodyLineHeight;
				}
				else if (subtitleLines > 1) {
					subtitleLines--;
					totalHeight -= subtitleLineHeight;
				}
				else if (titleLines > 1) {
					titleLines--;
					totalHeight -= titleLineHeight;
				}
				else {
					// can't reduce any longer, break the loop
					break;
				}
			}

			// Only views whose count changed get a fixed line count and an end ellipsis, so text
			// that already fits keeps its natural layout.
			if (startTitleLines != titleLines) {
				viewHolder.titleView.setLines(titleLines);
				viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
			}

			if (startSubtitleLines != subtitleLines) {
				viewHolder.subtitleView.setLines(subtitleLines);
				viewHolder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			}

			if (startBodyLines != bodyLines) {
				viewHolder.bodyView.setLines(bodyLines);
				viewHolder.bodyView.setEllipsize(TextUtils.TruncateAt.END);
			}
		});
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public BlockCreator adjustViewHeight() {
		super.adjustViewHeight();

		// Single-height and non-elevated blocks keep the height set by the base class.
		if (elevated && getViewHeight() != BlockInfo.UiInfo.Height.SINGLE) {

			ViewGroup.MarginLayoutParams layoutParams;
			// The block's first child must use MarginLayoutParams or this cast throws.
			layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.getBlockView().getChildAt(0).getLayoutParams();
			int margin =
					(int) (viewHolder.itemView.getContext().getResources().getDimension(R.dimen.spacing_default));
			int viewHeightInRows = getViewHeight().getHeightMultiplier();
			layoutParams.height *= viewHeightInRows;
			// The integer division rounds an odd margin down to even. Example: margin 15, 3 rows,
			// height 100 gives 300 + 14 × 2 = 328.
			layoutParams.height += margin / 2 * 2 * (viewHeightInRows - 1);
		}

		return this;
	}

	@Override
	public TextBlockCreator themeBlockView() {
		super.themeBlockView();

		JsonNode directives = getBlockDirectives();

		Themer.INSTANCE.applyText("subtitle", viewHolder.subtitleView, directives, null);
		Themer.INSTANCE.applyText("body", viewHolder.bodyView, directives, null);
		Themer.INSTANCE.applyImageView("title_image", viewHolder.titleImageView, directives);
		Themer.INSTANCE.applyImageView("left_image_view", viewHolder.leftImageView, directives);
		Themer.INSTANCE.applyImageView("right_image_view", viewHolder.rightImageView, directives);
		Themer.INSTANCE.applyBackground("side_tag_view", viewHolder.colouredSideTagView, directives, null);

		// Runs after theming so the measured line counts reflect the themed text sizes.
		setTextViewsLines();

		return this;
	}
}
