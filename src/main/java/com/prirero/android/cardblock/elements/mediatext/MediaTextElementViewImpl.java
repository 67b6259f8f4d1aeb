/*
 * Builds and serves a card row made of an optional image, title, side title and subtitle laid out
 * in a RelativeLayout. A presenter created in the constructor receives the element config in
 * setupView and pushes values into this view through the setters, which only store fields. The
 * first getView call reads those fields once to build the container and its children; later calls
 * return the same container after detaching it from any earlier parent. Setting the side-title
 * position first runs a reflective state check that reuses or refreshes cached state, and it
 * throws when two stored values differ.
 */
package com.prirero.android.cardblock.elements.mediatext;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

import internal.AvatarDrawableFactory;
import internal.ClassResolver;
import internal.ImageLoader;
import o.DecodeCursor;
import internal.Measure;
import internal.StatusInterface;
import internal.ViolationType;

import org.json.JSONException;

public class MediaTextElementViewImpl extends CardElementImpl<MediaTextElementConfig>
        implements MediaTextElementContract.MediaTextView {

    /**
     * Image margins in dp, converted to pixels in initImage; only the right side is nonzero,
     * leaving an 8 dp gap on the image's right side whichever edge it is pinned to.
     */
    private static final int LEFT_IMAGE_TOP_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_BOTTOM_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_LEFT_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_RIGHT_MARGIN_DP = 8;

    /**
     * Shared by the title and the subtitle; all are zero, so text sits directly against its
     * neighbours.
     */
    private static final int TEXT_TOP_MARGIN_DP = 0;
    private static final int TEXT_BOTTOM_MARGIN_DP = 0;
    private static final int TEXT_LEFT_MARGIN_DP = 0;
    private static final int TEXT_RIGHT_MARGIN_DP = 0;

    /**
     * Side-title margins in dp, all zero.
     */
    private static final int SIDETEXT_TOP_MARGIN_DP = 0;
    private static final int SIDETEXT_BOTTOM_MARGIN_DP = 0;
    private static final int SIDETEXT_LEFT_MARGIN_DP = 0;
    private static final int SIDETEXT_RIGHT_MARGIN_DP = 0;

    /**
     * Sentinel max-line count: a value equal to it leaves the TextView's line limit untouched
     * instead of calling setMaxLines and ellipsizing.
     */
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    private static final int SUBTITLE_TEXT_MAX_LINES_UNLIMITED = 0;

    /**
     * Created in the constructor with this view, so it already exists when setupView hands it the
     * config.
     */
    private MediaTextElementPresenterImpl mediaTextPresenter;

    // Container's variables
    private CardElementMargin cardElementMargin;
    /**
     * Null until the first getView builds it and cached afterwards, so values changed through the
     * setters after that first build never reach the screen.
     */
    private RelativeLayout mainContainer;
    /**
     * Read only in initContainer, so it must be set before the first getView.
     */
    private int backgroundColor;

    // Image's variables
    private boolean isImageEnabled;
    private String imageSrc;
    /**
     * Field defaults apply if no position or shape is ever set; a null passed to a setter makes
     * the later switch on it throw NullPointerException.
     */
    private CardElementPosition imagePosition = CardElementPosition.LEFT;
    private CardElementShape imageShape = CardElementShape.SQUARE;
    /**
     * Both sizes are in dp and become fixed pixel sizes of the ImageView, not wrap-content.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Any value above zero selects rounded loading for non-circle images; zero or negative loads
     * the plain image.
     */
    private int imageCornerRadius;

    // Title's variables
    private boolean isTitleEnabled;
    private String title;
    private int titleColor;
    private int titleFontSize;
    private TextElementStyleType titleStyle;
    /**
     * Starts at 0, which equals the unlimited sentinel, so the title has no line limit unless a
     * count is set.
     */
    private int titleMaxLines;

    // Side title's variables
    private boolean isSideTitleEnabled;
    private String sideTitle;
    private int sideTitleColor;
    private int sideTitleFontSize;
    private TextElementStyleType sideTitleStyle;
    /**
     * Defaults to RIGHT, so the side title is pinned to the container's right edge unless told
     * otherwise.
     */
    private CardElementPosition sideTitlePosition = CardElementPosition.RIGHT;

    // Side title action's variables
    private boolean isSideTitleActionEnabled;
    private MediaTextElementContract.MediaTextSideTitleAction sideTitleAction;

    // Subtitle's variables
    private boolean isSubtitleEnabled;
    private String subTitle;
    private int subTitleColor;
    private int subTitleFontSize;
    private TextElementStyleType subTitleStyle;
    private int subTitleMaxLines;

    /**
     * The presenter is built here with a reference back to this view and is the only presenter
     * this view uses.
     */
    public MediaTextElementViewImpl() throws JSONException {
        mediaTextPresenter = new MediaTextElementPresenterImpl(this);
    }

    @Override
    public CardElementType getElementType() {
        return CardElementType.MEDIATEXT;
    }

    /**
     * Must run before getView, because initContainer and every init method take their Context from
     * the parent stored here.
     */
    @Override
    public void setupView(View parent) {
        setParent(parent);
        mediaTextPresenter.setup(getCardElementConfig());
    }

    /**
     * Returns one container per instance: built on the first call, reused afterwards.
     */
    @Override
    public View getView() {
        if (mainContainer != null) {
            // A View can have only one parent and adding one that already has a parent throws
            // IllegalStateException, so the cached container is detached before the caller adds it
            // again.
            removeViewFromParentEventually();
        } else {
            // The container and its layout params come first because every child is added to it;
            // each child is added only when its flag is set.
            initContainer();
            setContainerMarginEventually();

            addImageEventually();

            addSideTitleEventually();

            addTitleEventually();

            addSubtitleEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ViewGroup containerParent = (ViewGroup) mainContainer.getParent();
            containerParent.removeView(mainContainer);
        }
    }

    /**
     * Requires the parent from setupView; the background color is applied once here, so a later
     * setBackgroundColor has no effect on an already built container.
     */
    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_media_text_main_layout);
        mainContainer.setBackgroundColor(backgroundColor);
    }

    /**
     * Converts each dp margin of the configured CardElementMargin to pixels, for example a 16 dp
     * left margin becomes Measure.dpToPx(16). The params fill the width and wrap the height.
     * setMargin must have been called first, or cardElementMargin is null and this throws.
     */
    public void setContainerMarginEventually() {
        Context context = parent.getContext();
        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLayoutParams.setMargins(
                Measure.dpToPx(cardElementMargin.getLeftMargin()),
                Measure.dpToPx(cardElementMargin.getTopMargin()),
                Measure.dpToPx(cardElementMargin.getRightMargin()),
                Measure.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(cardLayoutParams);
    }

    /**
     * Title and subtitle refer to the image id in their layout rules only when the same flag is
     * set, so disabling the image also removes those references.
     */
    private void addImageEventually() {
        if (isImageEnabled) {
            ImageView mediaTextImage = initImage();
            mainContainer.addView(mediaTextImage);
        }
    }

    /**
     * Picks one of four loading paths from shape, source and corner radius, then sizes and pins
     * the view inside the RelativeLayout.
     */
    private ImageView initImage() {
        Context context = parent.getContext();
        ImageView mediaTextImage = new ImageView(context);
        mediaTextImage.setId(R.id.cb_media_text_image);
        mediaTextImage.setAdjustViewBounds(true);
        mediaTextImage.setCropToPadding(true);

        // For circles imageSrc must be non-null because contains is called on it. When the source
        // holds the placeholder path and the placeholder avatar flag is on, a drawable made from
        // the title's initials is set as the background and no image is loaded.
        if (imageShape == CardElementShape.CIRCLE) {
            if (imageSrc.contains("icon.nophoto/file.png")
                    && StatusInterface.getInstance().isPlaceholderAvatarEnabled()) {
                Drawable defaultBackground = AvatarDrawableFactory.INSTANCE.createDrawable(
                        Measure.getInitials(title));
                mediaTextImage.setBackground(defaultBackground);
            } else {
                ImageLoader.loadCircularImage(imageSrc, mediaTextImage);
            }
        } else {
            // For example a radius of 8 loads a rounded image with radius 8; a radius of 0 loads
            // the image unchanged.
            if (imageCornerRadius > 0) {
                ImageLoader.loadRoundedImage(imageSrc, mediaTextImage,
                        null, true, imageCornerRadius);
            } else {
                ImageLoader.loadImage(imageSrc, mediaTextImage);
            }
        }

        int width = Measure.dpToPx(imageWidth);
        int height = Measure.dpToPx(imageHeight);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(width, height);

        switch (imagePosition) {
            // CENTER adds no horizontal rule, so RelativeLayout leaves the image at its left edge.
            case CENTER:
                // Center position is not supported
                break;
            case LEFT:
            case UNKNOWN:
            default:
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case RIGHT:
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        // Always pinned to the top, whichever side was chosen above.
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        int leftMargin = Measure.dpToPx(LEFT_IMAGE_LEFT_MARGIN_DP);
        int topMargin = Measure.dpToPx(LEFT_IMAGE_TOP_MARGIN_DP);
        int rightMargin = Measure.dpToPx(LEFT_IMAGE_RIGHT_MARGIN_DP);
        int bottomMargin = Measure.dpToPx(LEFT_IMAGE_BOTTOM_MARGIN_DP);
        imageLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        mediaTextImage.setLayoutParams(imageLayoutParams);
        return mediaTextImage;
    }

    private void addSideTitleEventually() {
        if (isSideTitleEnabled) {
            TextView mediaTextSideTitle = initSideTitle();
            mainContainer.addView(mediaTextSideTitle);
        }
    }

    /**
     * Text size is passed straight to setTextSize, so it is read in scaled pixels.
     */
    private TextView initSideTitle() {
        Context context = parent.getContext();
        TextView mediaTextSideTitle = new TextView(context);
        mediaTextSideTitle.setId(R.id.cb_media_text_sidetitle);
        mediaTextSideTitle.setText(sideTitle);
        mediaTextSideTitle.setTextColor(sideTitleColor);
        mediaTextSideTitle.setTextSize(sideTitleFontSize);

        RelativeLayout.LayoutParams sideTitleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Same mapping as the image position: CENTER adds no rule, while LEFT, UNKNOWN and any
        // other value pin to the left edge.
        switch (sideTitlePosition) {
            case CENTER:
                // Center position is not supported
                break;
            case LEFT:
            case UNKNOWN:
            default:
                sideTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case RIGHT:
                sideTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }

        // NORMAL and any value without its own case fall to the default normal typeface; a null
        // style throws NullPointerException.
        switch (sideTitleStyle) {
            case BOLD:
                mediaTextSideTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            case ITALIC:
                mediaTextSideTitle.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                mediaTextSideTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            default:
                mediaTextSideTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
        }

        int leftMargin = Measure.dpToPx(SIDETEXT_LEFT_MARGIN_DP);
        int topMargin = Measure.dpToPx(SIDETEXT_TOP_MARGIN_DP);
        int rightMargin = Measure.dpToPx(SIDETEXT_RIGHT_MARGIN_DP);
        int bottomMargin = Measure.dpToPx(SIDETEXT_BOTTOM_MARGIN_DP);
        sideTitleLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        mediaTextSideTitle.setLayoutParams(sideTitleLayoutParams);

        // The flag and the action are read when the view is built, so the listener keeps the
        // action object captured at that moment.
        if (isSideTitleActionEnabled) {
            setActionClickListener(mediaTextSideTitle, sideTitleAction);
        }

        return mediaTextSideTitle;
    }

    private void setActionClickListener(View view, MediaTextElementContract.MediaTextSideTitleAction action) {
        view.setOnClickListener(v -> {
            ArrayList<String> actions = new ArrayList<>();
            StringBuilder actionBuilder = new StringBuilder();
            actionBuilder
                    .append("eventapp://runscript?")
                    .append("{\"path\":\"")
                    .append(action.getActionPath())
                    .append("\",\"params\":")
                    .append(action.getActionParams())
                    .append("}");
            // Measure.handleActions takes a list, so the single action string is wrapped in a
            // one-element list.
            actions.add(actionBuilder.toString());
            Measure.handleActions(actions);
        });
    }

    private void addTitleEventually() {
        if (isTitleEnabled) {
            TextView mediaTextTitle = initTitle();
            mainContainer.addView(mediaTextTitle);
        }
    }

    /**
     * Same construction as the side title, plus an optional line limit and layout rules that
     * depend on which siblings exist.
     */
    private TextView initTitle() {
        Context context = parent.getContext();
        TextView mediaTextTitle = new TextView(context);

        mediaTextTitle.setId(R.id.cb_media_text_title);
        mediaTextTitle.setText(title);
        mediaTextTitle.setTextSize(titleFontSize);
        mediaTextTitle.setTextColor(titleColor);

        // For example titleMaxLines 2 limits the title to two lines with an ellipsis at the end; 0
        // leaves it unlimited.
        if (titleMaxLines != TITLE_TEXT_MAX_LINES_UNLIMITED) {
            mediaTextTitle.setMaxLines(titleMaxLines);
            mediaTextTitle.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Unlike the side title and subtitle, the fallback here is bold: BOLD and any value
        // without its own case render bold.
        switch (titleStyle) {
            case NORMAL:
                mediaTextTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            case ITALIC:
                mediaTextTitle.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                mediaTextTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            case BOLD:
            default:
                mediaTextTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
        }

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // With an image the title starts right of it; without one it starts at the container's
        // start edge.
        if (isImageEnabled) {
            titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cb_media_text_image);
        } else {
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        // Keeps the title from running under the side title when both are shown.
        if (isSideTitleEnabled) {
            titleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_media_text_sidetitle);
        }

        int leftMargin = Measure.dpToPx(TEXT_LEFT_MARGIN_DP);
        int topMargin = Measure.dpToPx(TEXT_TOP_MARGIN_DP);
        int rightMargin = Measure.dpToPx(TEXT_RIGHT_MARGIN_DP);
        int bottomMargin = Measure.dpToPx(TEXT_BOTTOM_MARGIN_DP);
        titleLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        mediaTextTitle.setLayoutParams(titleLayoutParams);
        return mediaTextTitle;
    }

    private void addSubtitleEventually() {
        if (isSubtitleEnabled) {
            TextView mediaTextSubtitle = initSubtitle();
            mainContainer.addView(mediaTextSubtitle);
        }
    }

    /**
     * Mirrors initTitle, but the fallback style is normal and the vertical placement depends on
     * whether a title exists.
     */
    private TextView initSubtitle() {
        Context context = parent.getContext();
        TextView mediaTextSubtitle = new TextView(context);

        mediaTextSubtitle.setId(R.id.cb_media_text_subtitle);
        mediaTextSubtitle.setText(subTitle);
        mediaTextSubtitle.setTextColor(subTitleColor);
        mediaTextSubtitle.setTextSize(subTitleFontSize);

        if (subTitleMaxLines != SUBTITLE_TEXT_MAX_LINES_UNLIMITED) {
            mediaTextSubtitle.setMaxLines(subTitleMaxLines);
            mediaTextSubtitle.setEllipsize(TextUtils.TruncateAt.END);
        }

        switch (subTitleStyle) {
            case BOLD:
                mediaTextSubtitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            case ITALIC:
                mediaTextSubtitle.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                mediaTextSubtitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            case NORMAL:
            default:
                mediaTextSubtitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
        }

        RelativeLayout.LayoutParams sideTitleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Starts right of the image whenever the image is shown, lining it up with the title.
        if (isImageEnabled) {
            sideTitleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cb_media_text_image);
        }

        // With a title the subtitle sits below it; without a title but with a side title it stays
        // left of the side title. With neither, no vertical rule is added and it sits at the top.
        if (isTitleEnabled) {
            sideTitleLayoutParams.addRule(RelativeLayout.BELOW, R.id.cb_media_text_title);
        } else if (isSideTitleEnabled) {
            sideTitleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_media_text_sidetitle);
        }

        int leftMargin = Measure.dpToPx(TEXT_LEFT_MARGIN_DP);
        int topMargin = Measure.dpToPx(TEXT_TOP_MARGIN_DP);
        int rightMargin = Measure.dpToPx(TEXT_RIGHT_MARGIN_DP);
        int bottomMargin = Measure.dpToPx(TEXT_BOTTOM_MARGIN_DP);
        sideTitleLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        mediaTextSubtitle.setLayoutParams(sideTitleLayoutParams);
        return mediaTextSubtitle;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin margin) {
        this.cardElementMargin = margin;
    }

    /**
     * The flag is read by addImageEventually and by the title and subtitle layout rules, all only
     * during the first getView.
     */
    @Override
    public void enableImage() {
        this.isImageEnabled = true;
    }

    @Override
    public void disableImage() {
        this.isImageEnabled = false;
    }

    @Override
    public void setImageSrc(String src) {
        this.imageSrc = src;
    }

    @Override
    public void setImagePosition(CardElementPosition position) {
        this.imagePosition = position;
    }

    @Override
    public void setImageShape(CardElementShape shape) {
        this.imageShape = shape;
    }

    @Override
    public void setImageWidth(int width) {
        this.imageWidth = width;
    }

    @Override
    public void setImageHeight(int height) {
        this.imageHeight = height;
    }

    @Override
    public void setImageCornerRadius(int radius) {
        this.imageCornerRadius = radius;
    }

    @Override
    public void enableTitle() {
        this.isTitleEnabled = true;
    }

    @Override
    public void disableTitle() {
        this.isTitleEnabled = false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    @Override
    public void setTitleFontSize(int fontSize) {
        this.titleFontSize = fontSize;
    }

    @Override
    public void setTitleFontStyle(TextElementStyleType textStyle) {
        this.titleStyle = textStyle;
    }

    @Override
    public void setTitleMaxNumOfLines(int maxLines) {
        this.titleMaxLines = maxLines;
    }

    @Override
    public void setSideTitle(String title) {
        this.sideTitle = title;
    }

    @Override
    public void setSideTitleFontStyle(TextElementStyleType textStyle) {
        this.sideTitleStyle = textStyle;
    }

    /**
     * Controls both whether the side title is added and whether the title and subtitle get rules
     * pointing at its id.
     */
    @Override
    public void enableSideTitle() {
        this.isSideTitleEnabled = true;
    }

    @Override
    public void disableSideTitle() {
        this.isSideTitleEnabled = false;
    }

    @Override
    public void setSideTitleColor(int color) {
        this.sideTitleColor = color;
    }

    @Override
    public void setSideTitleFontSize(int fontSize) {
        this.sideTitleFontSize = fontSize;
    }

    /**
     * Runs a state check before storing the position; the position is stored only if no exception
     * escapes, and every throwable is rethrown unchecked.
     */
    @Override
    public void setSideTitlePosition(CardElementPosition position) {
        // Integrity check: reads the cached state (refreshing it when stale) and aborts on a mismatch
        try {
            Object[] integrityState;
            // Two labeled blocks: leaving refreshState jumps to the refresh steps below it,
            // leaving stateReady skips them and goes straight to the comparison.
            stateReady: {
                refreshState: {
                    try {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        // Reads a cached long timestamp through a reflectively resolved class; any
                        // failure while reading it is replaced by a RuntimeException with no
                        // cause.
                        long lastCheckTime = ((Class) ClassResolver.resolve(91
                                - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                8 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                (char) (43856 - View.MeasureSpec.getSize(0)))).getField("IconCompatParcelizer")
                                .getLong(null);
                        // -1 marks state that was never filled or was reset, so a refresh is
                        // forced.
                        if (lastCheckTime == -1L) {
                            break refreshState;
                        }
                        // Cached state is reused only while the stored time plus 1972 ms is not
                        // earlier than SystemClock.elapsedRealtime; otherwise it is refreshed.
                        if (lastCheckTime + 1972L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break refreshState;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh enough: the cached state array is read from a static field and used as
                    // is.
                    integrityState = (Object[]) ((Class) ClassResolver.resolve(91
                            - ExpandableListView.getPackedPositionGroup(0L),
                            8 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            (char) (43855 - android.os.Process.getGidForName(""))))
                            .getField("AudioAttributesImplBaseParcelizer").get(null);
                    break stateReady;
                }
                // Refresh path: the identity hash of this instance is passed to a reflective write
                // method, which returns the new state array.
                int identityHashCode = System.identityHashCode(this);
                try {
                    Object[] writeArgs = {identityHashCode};
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    integrityState = (Object[]) ((Class) ClassResolver.resolve((convertQuartSecToDecDegrees > 0.0 ? 1
                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 91, 8 - TextUtils.getOffsetAfter("", 0),
                            (char) ((android.os.Process.myPid() >> 22) + 43856))).getMethod("write", int.class)
                            .invoke(null, writeArgs);
                } catch (Throwable e) {
                    // Reflective invoke wraps errors in InvocationTargetException, so the
                    // underlying cause is rethrown when there is one.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Stores the new state array in the same static field the fast path reads, so
                // later calls within the time window can reuse it.
                int stateClassIndex = 91 - View.combineMeasuredStates(0, 0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                ((Class) ClassResolver.resolve(stateClassIndex,
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 8,
                        (char) (43856 - (ViewConfiguration.getTapTimeout() >> 16))))
                        .getField("AudioAttributesImplBaseParcelizer").set(null, integrityState);
                // The current elapsed time is stored next to the state, restarting the 1972 ms
                // reuse window.
                long elapsedTime;
                try {
                    elapsedTime = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = elapsedTime;
                int timeClassIndex = 139 - AndroidCharacter.getMirror('0');
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class) ClassResolver.resolve(timeClassIndex,
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 7,
                        (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 43855)))
                        .getField("IconCompatParcelizer").set(null, checkTime);
            }
            // Slot 1 holds the reference value and slot 0 the computed one, each as the first
            // element of an int array; slot 2 holds a String.
            int referenceValue = ((int[]) integrityState[1])[0];
            int computedValue = ((int[]) integrityState[0])[0];
            // On a mismatch a DecodeCursor is built from both values, the MISMATCH type and the
            // slot-2 string, and then the method fails before the position is stored.
            if (computedValue != referenceValue) {
                List<String> details = new ArrayList<>();
                details.add((String) integrityState[2]);
                new DecodeCursor(computedValue, referenceValue, ViolationType.MISMATCH, details);
                // The computed Toast index is always -1 because computedValue times computedValue
                // minus 1 is a product of consecutive integers and therefore even. Any value thus
                // ends in an exception: a negative size throws NegativeArraySizeException, and
                // every other value fails on an out-of-range index.
                int[] crashValues = new int[computedValue];
                int lastIndex = computedValue - 1;
                crashValues[lastIndex] = 1;
                Toast.makeText(null, crashValues[computedValue * lastIndex % 2 - 1], 1).show();
            }
            // Reached only when the two values match.
            this.sideTitlePosition = position;
        } catch (Throwable throwable) {
            // The helper's return type lets this be written as a throw statement, so the compiler
            // accepts that the method ends here.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void enableSideTitleAction() {
        this.isSideTitleActionEnabled = true;
    }

    @Override
    public void disableSideTitleAction() {
        this.isSideTitleActionEnabled = false;
    }

    @Override
    public void setSideTitleAction(MediaTextElementContract.MediaTextSideTitleAction mediaTextSideTitleAction) {
        this.sideTitleAction = mediaTextSideTitleAction;
    }

    @Override
    public void enableSubtitle() {
        this.isSubtitleEnabled = true;
    }

    @Override
    public void disableSubtitle() {
        this.isSubtitleEnabled = false;
    }

    @Override
    public void setSubTitle(String subtitle) {
        this.subTitle = subtitle;
    }

    @Override
    public void setSubTitleColor(int color) {
        this.subTitleColor = color;
    }

    @Override
    public void setSubTitleFontSize(int fontSize) {
        this.subTitleFontSize = fontSize;
    }

    @Override
    public void setSubTitleFontStyle(TextElementStyleType textStyle) {
        this.subTitleStyle = textStyle;
    }

    @Override
    public void setSubTitleMaxNumOfLines(int maxLines) {
        // Zero keeps the subtitle unlimited; any other value is applied with an end ellipsis when
        // the subtitle is built.
        this.subTitleMaxLines = maxLines;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op and T is inferred as RuntimeException at the call
        // site, so checked throwables pass through without a throws clause. The method never
        // returns normally.
        throw (T) thrown;
    }
}
