/*
 * Shows one carousel page: an image plus an optional title and three captions, all read from the
 * fragment arguments when the view is created. Each caption is filled only when non-empty, and
 * showData and hideData toggle just those non-empty views. Once the image loads, ImageLoadCallback
 * sizes the image's parent to the image and places the golden caption relative to the image
 * height. Theme directives set before view creation style and align the texts, and addOnTapAction
 * wires image taps to the nav document's LastPageTap events.
 */
package com.prirero.android.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;
import com.prirero.sanofi17.R;

import shared.Logger;
import app.ImageLoader;

public class CarouselPageFragment extends Fragment {
    protected final static String TAG = CarouselPageFragment.class.getSimpleName();

    private String imgPath;
    private ImageView imageView;

    private String imageTitle;
    private String imageCaptionTop;
    private String imageCaptionGolden;
    private String imageCaptionBottom;
    private TextView title;
    private TextView captionTop;
    private TextView captionGolden;
    private TextView captionBottom;

    /**
     * Theme values are applied only in onCreateView; setting them after the view exists only
     * stores them.
     */
    private JsonNode mDirectives;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.fragment_carousel_page, container, false);
        imageView = (ImageView) fragmentView.findViewById(R.id.image);
        title = (TextView) fragmentView.findViewById(R.id.title);
        captionTop = (TextView) fragmentView.findViewById(R.id.caption_top);
        captionGolden = (TextView) fragmentView.findViewById(R.id.caption_golden);
        captionBottom = (TextView) fragmentView.findViewById(R.id.caption_bottom);
        // Requires arguments to have been set, since a null bundle throws here; missing keys give
        // null strings, which count as empty below.
        imageTitle = getArguments().getString("title");
        imageCaptionTop = getArguments().getString("caption_top");
        imageCaptionGolden = getArguments().getString("caption_golden");
        imageCaptionBottom = getArguments().getString("caption_bottom");
        imgPath = getArguments().getString("img");
        // Empty values leave the text defined by the layout in place.
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setText(imageTitle);
        }
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setText(imageCaptionTop);
        }
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setText(imageCaptionGolden);
        }
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setText(imageCaptionBottom);
        }
        // Completion is handled by ImageLoadCallback, which reaches back into this fragment's
        // views.
        ImageLoader.load(
                imgPath,
                imageView,
                new ImageLoadCallback(this)
        );
        // Theming only happens when setDirectives was called before the view was created.
        if (null != mDirectives) {
            themeViews(mDirectives);
        }
        return fragmentView;
    }

    /**
     * Views with empty text are never made visible by this method.
     */
    public void showData() {
        if (!TextUtils.isEmpty(imageTitle)) {
            title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.VISIBLE);
        }
    }

    public void hideData() {
        if (!TextUtils.isEmpty(imageTitle)) {
            // The title keeps its layout space when hidden, while the captions below use GONE and
            // give theirs up.
            title.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called after onCreateView, since imageView is null before then; each tap runs the
     * document's LastPageTap events with empty render values.
     */
    public void addOnTapAction(NavFragment fragment, NavDoc doc) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.executeEvents(doc.getNavEventSpecs(), NavEvent.NavEventType.LastPageTap, new RenderValues());
            }
        });
    }

    /**
     * Posting itself to imageView moves the sizing work onto the view's message queue, after the
     * load callback has returned.
     */
    private static class ImageLoadCallback extends ImageLoader.ImageLoadListener implements Runnable {

        private CarouselPageFragment fragment;

        ImageLoadCallback(CarouselPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onLoadingComplete(Drawable bitmap) {
            fragment.imageView.post(this);
        }

        @Override
        public final void run() {
            ((View) fragment.imageView.getParent()).getLayoutParams().width = fragment.imageView.getWidth();
            ((View) fragment.imageView.getParent()).getLayoutParams().height = fragment.imageView.getHeight();
            // The golden caption's top margin is 62% of the image height; for example, a 500 px
            // tall image gives a 310 px margin.
            if (!TextUtils.isEmpty(fragment.imageCaptionGolden)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fragment.captionGolden.getLayoutParams();
                params.setMargins(0, (int)(fragment.imageView.getHeight() * 0.62), 0, 0);
                fragment.captionGolden.setLayoutParams(params);
            }
        }
    }

    /**
     * The title is themed from the root directives and each caption from its own subtree; path
     * returns a missing node instead of null, so absent subtrees do not throw here.
     */
    protected void themeViews(JsonNode themeValues) {
        Themer.INSTANCE.applyText("title", title, themeValues, null);
        Themer.INSTANCE.applyText("title", captionTop, themeValues.path("header_view"), null);
        Themer.INSTANCE.applyText("title", captionGolden, themeValues.path("content_view"), null);
        Themer.INSTANCE.applyText("title", captionBottom, themeValues.path("footer_view"), null);
        try {
            // get returns null for an absent key, so any missing level throws a
            // NullPointerException, which is caught and logged as no alignment.
            String alignment = themeValues.get("header_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionTop.getLayoutParams();
            // Only "left" and "right" add a rule; any other value keeps the alignment from the
            // layout.
            if (alignment.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (alignment.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionTop.setLayoutParams(params);
        } catch (Exception e) {
            Logger.log(TAG, "No alignment for top caption");
        }
        try {
            // Same alignment handling as the top caption, read from the content_view subtree.
            String alignment = themeValues.get("content_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
            if (alignment.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (alignment.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionGolden.setLayoutParams(params);
        } catch (Exception e) {
            Logger.log(TAG, "No alignment for golden caption");
        }
        try {
            // Same alignment handling again, read from the footer_view subtree.
            String alignment = themeValues.get("footer_view").get("title").get("alignment").asText();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionBottom.getLayoutParams();
            if (alignment.equals("left")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (alignment.equals("right")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionBottom.setLayoutParams(params);
        } catch (Exception e) {
            Logger.log(TAG, "No alignment for bottom caption");
        }
    }

    public JsonNode getDirectives() {
        return mDirectives;
    }

    public void setDirectives(JsonNode mDirectives) {
        this.mDirectives = mDirectives;
    }
}
