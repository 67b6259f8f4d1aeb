/*
 * Turns feed post text into styled, clickable spans and binds post images. It also opens the video
 * player. setLinkifiedText detects web, email and phone links and swaps each detected URL span for
 * a bold, non-underlined one that opens a custom tab. It then lets every LinkedText style its own
 * range and installs one shared movement method that fires span clicks on touch-up. bindImage
 * sizes the image box from the post's aspect ratio, loads the image, and may resize the box again
 * from the loaded drawable. openPlayer dismisses picture-in-picture windows before navigating to
 * the player.
 */
package com.prirero.android.helpers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.di.PictureInPictureActivities;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.LinkedText;
import com.prirero.android.ui.player.PlayerFragment;
import com.prirero.sanofi17.R;

import java.util.List;

import app.ImageLoader;
import o.CaptureBitmapHelper;
import shared.ErrorLogger;
import o.FeedImageClickListener;
import common.CustomTabArguments;
import common.ServiceLocator;
import androidx.navigation.Navigation;

/**
 * Instances only carry a section type, position, raw bytes and an enabled flag; none of the static
 * helpers below read these fields.
 */
public final class FeedHelper {
    public Enum<?> type;
    int position;
    public byte[] data;
    public boolean enabled;

    public FeedHelper() {
    }

    public FeedHelper(Enum<?> fileSectionType, int position, byte[] data, boolean enabled) {
        this.type = fileSectionType;
        this.position = position;
        this.data = data;
        this.enabled = enabled;
    }

    public static void setLinkifiedText(final TextView textView, List<LinkedText> links, AppScriptInfo appScriptInfo) throws IndexOutOfBoundsException {
        String text = textView.getText().toString();
        // Only the plain string is copied, so any spans already on the view are dropped and
        // rebuilt here.
        Spannable spannable = new SpannableStringBuilder(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

        // Each detected span is removed before its replacement is set on the same range, so the
        // touch handler, which clicks only the first span it finds, reaches the custom-tab span.
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Custom links are applied only when both the list and the script info are present;
        // otherwise only auto-detected links remain.
        if (links != null && appScriptInfo != null) {
            for (LinkedText link : links) {
                // Each link gets its own info from AppScriptInfo.clone, with its metadata under
                // "metadata", before it styles the text from its start index.
                AppScriptInfo info = AppScriptInfo.clone(appScriptInfo);
                info.getParams().put("metadata", link.getMetadata());

                link.applyStyle(spannable, link.getStartIndex(), info);
            }
        }

        // One movement method is created on first use and then shared by every text view passed
        // in.
        if (ClickableSpanMovementMethod.instance == null) {
            ClickableSpanMovementMethod.instance = new ClickableSpanMovementMethod();
        }
        textView.setMovementMethod(ClickableSpanMovementMethod.instance);
        // Setting a movement method can make the view clickable, so both flags are cleared again
        // afterwards.
        textView.setClickable(false);
        textView.setLongClickable(false);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    public static void bindImage(final String url, View layout, final ImageView imageView, final boolean isVideo, final String videoUrl, final String title, final double aspectRatio) {
        // Clearing the old drawable and listener first means a previous image or click handler
        // does not remain while this load is pending.
        imageView.setImageDrawable(null);
        imageView.setOnClickListener(null);

        imageView.getResources();
        imageView.setContentDescription("image post");

        // With neither an image nor a video URL, the whole layout is hidden and nothing is loaded.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(videoUrl)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Any non-null videoUrl, even an empty one, forces 16:9, while the hide check above
            // tests for emptiness.
            if (videoUrl != null) { // If post has video.
                layoutParams.dimensionRatio = "16:9";
            } else {
                // The ratio is clamped to at least 1, so 1.5 gives "1.5:1" and 0.5 gives "1.0:1".
                layoutParams.dimensionRatio = String.format("%s:1", Math.max(1.0, aspectRatio));
            }
            imageView.setLayoutParams(layoutParams);

            ImageLoader.loadImage(url, imageView, new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadingComplete(Drawable bitmap) {
                    // Only an image-only post whose aspectRatio is exactly 1.0 is resized from the
                    // drawable: 800x600 gives "800:600", and a portrait 600x800 stays "1:1".
                    if (videoUrl == null && bitmap != null && 1.0 == aspectRatio) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                        params.dimensionRatio = bitmap.getIntrinsicHeight() > bitmap.getIntrinsicWidth() ? "1:1" : String.format("%s:%s", bitmap.getIntrinsicWidth(), bitmap.getIntrinsicHeight());
                        imageView.setLayoutParams(params);
                    }

                    imageView.setImageBitmap(CaptureBitmapHelper.drawableToBitmap(bitmap));
                    // The click listener is attached only after a successful load, so a failed
                    // image cannot be tapped.
                    imageView.setOnClickListener(new FeedImageClickListener(isVideo, title, videoUrl, url));
                }

                @Override
                public void onLoadingFailed(Exception error) {
                    // A failure is only logged, and the layout stays visible with an empty image.
                    if (error != null) {
                        ErrorLogger.log(error);
                    }
                }
            });
        }
    }

    public static void openPlayer(PrireRoActivity activity, String title, String url) {
        // Every picture-in-picture activity type is dismissed so the player opens without a
        // floating window over it.
        ServiceLocator.pictureInPictureManager().dismiss(PictureInPictureActivities.values());
        activity.navigator.navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(url, title, true), null, null);
    }

    static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        /**
         * Clicks go to the custom-tab destination of the view's navigation controller instead of
         * URLSpan's default handling.
         */
        @Override
        public void onClick(View widget) {
            String url = getURL();
            Navigation.findNavController(widget).navigate(R.id.to_custom_tab, CustomTabArguments.forUrl(url), null, null);
        }
    }

    /**
     * Tap-only movement method: it never selects text freely and only highlights or clicks the
     * span under the finger.
     */
    static final class ClickableSpanMovementMethod extends BaseMovementMethod {
        static ClickableSpanMovementMethod instance;

        @Override
        public final boolean onTouchEvent(TextView view, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();

            // Only down and up are handled; moves and cancels fall through and return false.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns view coordinates into layout coordinates: a touch at x=50 with left
                // padding 16 and scrollX 0 maps to x=34.
                x -= view.getTotalPaddingLeft();
                y -= view.getTotalPaddingTop();

                x += view.getScrollX();
                y += view.getScrollY();

                Layout layout = view.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns every clickable span covering that character offset;
                // only the first is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(view);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    // Returning true consumes the event over a link; otherwise the highlight is
                    // cleared and the view may handle the touch.
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }

            return false;
        }

        @Override
        public final void initialize(TextView widget, Spannable text) {
            // Any selection left in newly set text is cleared so no old link highlight shows.
            Selection.removeSelection(text);
        }


        @Override
        public final boolean canSelectArbitrarily() {
            return false;
        }
    }
}
