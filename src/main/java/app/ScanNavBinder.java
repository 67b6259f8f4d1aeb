/*
 * Drives a scan screen made of a camera preview with crosshairs, an optional embedded web view and
 * an optional generated QR code, all configured from the nav doc's data source. The constructor
 * binds the layout's views into a ViewHolder, and setupContent then reads the data source to set
 * crosshair visibility, to build, size, place and lock the web view, and to render the QR bitmap
 * on a background thread. CameraTask reopens the camera off the UI thread and reveals the new
 * preview with a circular animation. resumeWebView and pauseWebView hand the nav doc's lifecycle
 * scripts to the web view. Every method shares the ViewHolder, whose cameraView and webView are
 * filled in or replaced at runtime.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.prirero.android.fragments.ActivateScanFragment;
import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.fragments.ScanNavFragment;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.navdoc.WebViewNavDoc;
import com.prirero.android.utils.RenderValues;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import shared.TemplateRenderer;
public final class ScanNavBinder extends NavContentBinder<WebViewNavDoc, ScanNavFragment> {
    /**
     * Static, so every binder instance uses the same factory.
     */
    private static WebViewFactory webViewFactory = WebViewFactory.getInstance();
    protected Context context;
    public boolean hideCrosshair;
    protected ViewHolder views;

    public ScanNavBinder(ScanNavFragment scanNavFragment, WebViewNavDoc webViewNavDoc, View view) {
        super(scanNavFragment, webViewNavDoc, view);
        this.views = new ViewHolder(view);
        // Cached once at construction; later uses see the activity as it was then, which may be
        // null if the fragment was detached.
        this.context = getFragment().getActivity();
    }

    @Override
    protected final void applyTheme() {
        super.applyTheme();
        // Calls the base theming first and then only logs, because this screen applies no theme of
        // its own.
        AppLogger.log(TAG, "Trying to use theming, but expected no theming for : ".concat(String.valueOf(getClass().getSimpleName())));
    }

    @Override
    public final void refresh() {
        super.refresh();
    }

    public final void resumeWebView() {
        if (this.views.webView == null) {
            return;
        }
        // JavaScript is switched back on before the scripts are assigned, because pauseWebView
        // turns it off.
        this.views.webView.getSettings().setJavaScriptEnabled(true);
        String onLoadJs = navDoc.getOnLoadJs();
        String willAppearJs = navDoc.getWillAppearJs();
        String didAppearJs = navDoc.getDidAppearJs();
        this.views.webView.setOnLoadJs(onLoadJs);
        this.views.webView.setWillAppearJs(willAppearJs);
        this.views.webView.setDidAppearJs(didAppearJs);
        // When the page is already loaded, the appear scripts run at once, so a resumed screen
        // gets them without a reload.
        if (this.views.webView.isPageLoaded()) {
            this.views.webView.runAppearScripts();
        }
    }

    public final void pauseWebView() {
        if (this.views.webView == null) {
            return;
        }
        // Null scripts are skipped, and the will-disappear script is evaluated before the
        // did-disappear one.
        this.views.webView.getSettings().setJavaScriptEnabled(false);
        String willDisappearJs = navDoc.getWillDisappearJs();
        String didDisappearJs = navDoc.getDidDisappearJs();
        if (willDisappearJs != null) {
            this.views.webView.evaluateScript(willDisappearJs);
        }
        if (didDisappearJs != null) {
            this.views.webView.evaluateScript(didDisappearJs);
        }
    }

    public final void hideCrosshairs() {
        this.views.crosshairs.setVisibility(8);
    }

    public final void showCrosshairs() {
        this.views.crosshairs.setVisibility(0);
    }

    public final void updateCrosshairColor(String str, Object obj) {
        // An unknown color key falls back to the given default color.
        int color = getColors().getColor(str, -16711936);
        // A duration that can't be read as a number falls back to 5 seconds; for example obj = 3
        // posts the message after TimeUnit gives 3000 ms.
        long durationSeconds = CouchTyper.toLong(obj, 5L);
        CrosshairsView crosshairsView = this.views.crosshairs;
        crosshairsView.paint.setColor(color);
        crosshairsView.invalidate();
        // Message 0 goes to the crosshairs' own handler after the delay; what it does with that
        // message is defined in CrosshairsView.
        crosshairsView.handler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(durationSeconds));
    }

    public final void showNoCameraDialog() {
        // Title and message come from this binder's translate, while the button label comes from
        // the global translator's "general.ok" key.
        Translator translator = Translations.getTranslator();
        String title = translate("camera.required");
        String message = translate("camera.scan_requires_camera");
        String okLabel = translator.get("general.ok");
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setTitle(title);
        alertDialogFragment.setMessage(message);
        alertDialogFragment.setSingleButton(okLabel);
        // "nocamera" is the tag under which the dialog is added to the fragment manager.
        alertDialogFragment.show(getFragmentManager(), "nocamera");
    }

    public final void releaseCamera() {
        // No-op when no preview view has been created yet.
        if (this.views.cameraView == null) {
            return;
        }
        this.views.cameraView.release();
    }

    public final ScriptableWebView getWebView() {
        return this.views.webView;
    }

    public final void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        // Ignored until CameraTask has created a preview view.
        if (this.views.cameraView != null) {
            this.views.cameraView.setOneShotPreviewCallback(previewCallback);
        }
    }

    public final void setCrosshairVisible(boolean z) {
        // Toggles the whole camera container between VISIBLE (0) and GONE (8), not only the
        // crosshairs view.
        this.views.cameraContainer.setVisibility(z ? 0 : 8);
    }

    public final void setWebViewListener(ScriptableWebView.OnUrlRequestedListener onUrlRequestedListener) {
        if (this.views.webView != null) {
            this.views.webView.setOnUrlRequestedListener(onUrlRequestedListener);
        }
    }

    public final void activateWebView() {
        if (this.views.webView != null) {
            this.views.webView.setActive(true);
        }
    }

    public final void deactivateWebView() {
        if (this.views.webView != null) {
            this.views.webView.setActive(false);
        }
    }

    final void toggleCrosshairs() {
        // Only GONE flips to VISIBLE; any other state, INVISIBLE included, becomes GONE. The
        // full-screen QR container is shown in both cases.
        this.views.cameraContainer.setVisibility(this.views.cameraContainer.getVisibility() == 8 ? 0 : 8);
        this.views.qrContainerScreen.setVisibility(0);
    }

    // Consumes move events so that the web view cannot be scrolled.
    private static boolean isMoveEvent(MotionEvent event) {
        // Action 2 is MotionEvent.ACTION_MOVE; returning true from the touch listener swallows the
        // event, while taps still reach the web view.
        return event.getAction() == 2;
    }

    // Shrinks the view with a circular reveal from its center.
    private void hideWithCircularReveal(final View view) {
        if (view != null) {
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE (4) rather than GONE, so the view keeps its layout space after the
                    // animation.
                    view.setVisibility(4);
                }
            };
            try {
                // Radius shrinks from the larger side to 0 over 600 ms; for example left 0 and
                // right 1080 give a center x of 540.
                Animator animator = ViewAnimationUtils.createCircularReveal(view,
                        (view.getLeft() + view.getRight()) / 2, (view.getTop() + view.getBottom()) / 2,
                        Math.max(view.getWidth(), view.getHeight()), 0.0F);
                animator.setDuration(600L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addListener(listener);
                animator.start();
            } catch (IllegalStateException e) {
                AppLogger.logError(TAG, "Unable to start animation", e);
            }
        }
    }

    // Grows the view with a circular reveal from its center; a detached view is just shown.
    private void showWithCircularReveal(final View view) {
        if (view != null) {
            try {
                int centerX = (view.getLeft() + view.getRight()) / 2;
                int centerY = (view.getTop() + view.getBottom()) / 2;
                int radius = Math.max(view.getWidth(), view.getHeight());
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visibility is set when the animation starts, so the view does not flash
                        // fully drawn before the reveal begins.
                        view.setVisibility(0);
                    }
                };
                if (view.isAttachedToWindow()) {
                    // Radius grows from 0 to the larger of width and height over 400 ms, faster
                    // than the 600 ms hide.
                    Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0.0F, radius);
                    animator.setDuration(400L);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addListener(listener);
                    animator.start();
                    return;
                }
                view.setVisibility(0);
            } catch (IllegalStateException e) {
                AppLogger.logError(TAG, "Unable to start animation", e);
            }
        }
    }

    @Override
    public final NavContentBinder.Views getViews() {
        return this.views;
    }

    final void showCameraPreview() {
        this.views.cameraContainer.setVisibility(0);
        // Hides the full-screen QR screen so that tapping it returns to the camera.
        this.views.qrContainerScreen.setVisibility(8);
    }

    /**
     * Rebuilds the camera preview in three phases: onPreExecute tears down and replaces the old
     * view on the UI thread, doInBackground opens the camera and starts the preview, and onSuccess
     * inserts and reveals the view.
     */
    public final class CameraTask extends BackgroundTask {
        private Camera.Size previewSize;
        private ScanNavBinder outer;

        private CameraTask() {
            this.outer = ScanNavBinder.this;
        }

        /**
         * Only delegates to the private constructor; the byte argument is unused.
         */
        public CameraTask(byte b) {
            this();
        }

        @Override
        public final void onPreExecute() {
            if (this.outer.views.cameraView != null) {
                // The old preview is animated out and then its camera is released, before a fresh
                // view replaces it.
                this.outer.hideWithCircularReveal(this.outer.views.cameraView);
                this.outer.releaseCamera();
            }
            this.outer.showLoading();
            if (this.outer.views.cameraContainer != null) {
                // The new view is created with MATCH_PARENT (-1) params but is not attached here;
                // onSuccess adds it once the preview size is known.
                this.outer.views.cameraContainer.removeView(this.outer.views.cameraView);
                this.outer.views.cameraView = new CameraPreviewView(this.outer.context, null);
                this.outer.views.cameraView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
            }
        }

        @Override
        public final void doInBackground() throws Exception {
            // Opens the camera named by the new view's own cameraId field.
            this.outer.views.cameraView.openCamera(this.outer.views.cameraView.cameraId);
            // The preview is fitted to the container's measured size, so the container must
            // already have been laid out. The returned size drives the layout in onSuccess.
            this.previewSize = this.outer.views.cameraView.startPreview(this.outer.views.cameraContainer.getMeasuredWidth(), this.outer.views.cameraContainer.getMeasuredHeight());
            // Message 1 tells the fragment's reschedule handler that the preview is running.
            this.outer.getNavFragment().getReschedulePreviewHandler().sendEmptyMessage(1);
        }

        @Override
        public final void onSuccess() {
            // A detached fragment means there is no UI to update, so the result is dropped.
            if (this.outer.getFragment().getActivity() == null) {
                return;
            }
            // A null size means no preview could be started, and the user gets a short toast
            // (length 0) instead.
            if (this.previewSize == null) {
                Toast.makeText(this.outer.context, "Impossible to open the camera, please try again!", 0).show();
                return;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.previewSize.width, this.previewSize.height);
            this.outer.views.cameraView.setLayoutParams(layoutParams);
            this.outer.views.cameraView.setVisibility(4);
            // The view is detached from any earlier parent first, because addView throws
            // IllegalStateException for a child that already has a parent.
            if (this.outer.views.cameraView.getParent() != null) {
                ((ViewGroup) this.outer.views.cameraView.getParent()).removeView(this.outer.views.cameraView);
            }
            // Index 0 puts the preview beneath the container's other children, such as the
            // crosshairs.
            this.outer.views.cameraContainer.addView(this.outer.views.cameraView, 0);
            // The 100 ms delay lets the newly added view be laid out before the reveal reads its
            // bounds; the loading view is hidden at the same moment.
            this.outer.views.cameraView.postDelayed(() -> {
                if (this.outer.getViews().loadingView != null) {
                    this.outer.getViews().loadingView.setVisibility(8);
                }
                this.outer.showWithCircularReveal(this.outer.views.cameraView);
            }, 100L);
        }
    }

    public static final class ViewHolder extends NavContentBinder.Views {
        public final ViewGroup cameraContainer;
        public final CrosshairsView crosshairs;
        /**
         * Not looked up from the layout; it stays null until CameraTask creates it, which is why
         * callers check it for null.
         */
        public CameraPreviewView cameraView;
        public final ViewGroup container;
        public final ImageView qrCode;
        public final ImageView qrCodeScreen;
        public final ViewGroup qrContainer;
        public final ViewGroup qrContainerScreen;
        public final View root;
        public final TextView scanText;
        /**
         * Left null until setupContent creates it, and it stays null if creating it fails.
         */
        public ScriptableWebView webView;
        public final ViewGroup webviewContainer;

        public ViewHolder(View view) {
            super(view);
            this.container = (ViewGroup) view.findViewById(com.prirero.sanofi17.R.id.container);
            this.cameraContainer = (ViewGroup) view.findViewById(com.prirero.sanofi17.R.id.camera_container);
            this.crosshairs = (CrosshairsView) view.findViewById(com.prirero.sanofi17.R.id.camera_crosshairs);
            this.root = view;
            this.qrCode = (ImageView) view.findViewById(com.prirero.sanofi17.R.id.image_qr_code);
            this.qrCodeScreen = (ImageView) view.findViewById(com.prirero.sanofi17.R.id.image_qr_code_screen);
            this.qrContainer = (ViewGroup) view.findViewById(com.prirero.sanofi17.R.id.qr_container);
            this.qrContainerScreen = (ViewGroup) view.findViewById(com.prirero.sanofi17.R.id.qr_container_screen);
            this.webviewContainer = (ViewGroup) view.findViewById(com.prirero.sanofi17.R.id.scan_webview_container);
            this.scanText = (TextView) view.findViewById(com.prirero.sanofi17.R.id.scan_text);
        }
    }

    public final void setupContent() {
        boolean z;
        // An activation-scan fragment only gets its instruction text; crosshair, web view and QR
        // setup are all skipped.
        if (getFragment() instanceof ActivateScanFragment) {
            this.views.scanText.setText(Feature.getString("instantiation.scan.text"));
            return;
        }
        DataSource dataSource = navDoc.getDataSource();
        // hideCrosshair changes only when the data source has camera settings; a missing or
        // unreadable "hide_crosshair" value means false.
        if (dataSource != null && dataSource.getCamera() != null) {
            Boolean hideCrosshairValue = CouchTyper.toBoolean(dataSource.getCamera().get("hide_crosshair"));
            if (hideCrosshairValue != null) {
                z = hideCrosshairValue.booleanValue();
            } else {
                z = false;
            }
            this.hideCrosshair = z;
            if (z) {
                this.views.crosshairs.setVisibility(8);
            }
        }
        webviewSetup:
        if (!(getFragment() instanceof ActivateScanFragment)) {
            DataSource dataSource2 = navDoc.getDataSource();
            if (dataSource2 != null && dataSource2.hasWebview()) {
                String webviewSource = dataSource2.getWebviewSource();
                RenderValues renderValues = new RenderValues();
                // The web view source is a template rendered with fresh RenderValues before it is
                // used as the URL.
                String url = TemplateRenderer.render(webviewSource, renderValues);
                Map<String, Object> webviewHeaders = dataSource2.getWebviewHeaders();
                HashMap hashMap = null;
                if (webviewHeaders != null) {
                    // Header keys and values are both rendered as templates; a null value becomes
                    // the text "null" through String.valueOf. With no headers the map passed on
                    // stays null.
                    hashMap = new HashMap(webviewHeaders.size());
                    for (Map.Entry<String, Object> entry : webviewHeaders.entrySet()) {
                        hashMap.put(TemplateRenderer.render(entry.getKey(), renderValues), TemplateRenderer.render(String.valueOf(entry.getValue()), renderValues));
                    }
                }
                try {
                    this.views.webView = webViewFactory.createWebView(getFragment().getActivity(), url, hashMap, navDoc.isNoCache(), com.prirero.sanofi17.R.id.scan_webview_container);
                } catch (RuntimeException unused) {
                    // Without a web view the rest of the web view setup is skipped
                    break webviewSetup;
                }
                // A phone-specific height wins, and the generic height is the fallback.
                String webviewHeightPhone = dataSource2.getWebviewHeightPhone();
                if (webviewHeightPhone == null) {
                    webviewHeightPhone = dataSource2.getWebviewHeight();
                }
                if (webviewHeightPhone != null) {
                    String trim = webviewHeightPhone.trim();
                    // For example "120pt" parses to 120 and is turned into pixels by DisplayUtils.
                    // Values with neither suffix, or numbers that fail to parse, leave the
                    // container's height unchanged.
                    if (trim.endsWith("pt")) {
                        Number points = CouchTyper.toFloat(trim.substring(0, trim.length() - 2));
                        if (points != null) {
                            int height = (int) DisplayUtils.ptToPx(points.floatValue());
                            ViewGroup.LayoutParams layoutParams = this.views.webviewContainer.getLayoutParams();
                            layoutParams.height = height;
                            this.views.webviewContainer.setLayoutParams(layoutParams);
                        }
                    } else if (trim.endsWith("%")) {
                        final Float f = CouchTyper.toFloat(trim.substring(0, trim.length() - 1));
                        if (f != null) {
                            // Height is a percentage of the parent's height, applied whenever that changes
                            ParentHeightObserver.INSTANCE.observe(this.views.container, parentHeight -> {
                                // For example, "40%" with a parent height of 2000 px gives 800 px.
                                int height = (int) (parentHeight * (f.floatValue() / 100.0F));
                                ViewGroup.LayoutParams layoutParams = this.views.webviewContainer.getLayoutParams();
                                layoutParams.height = height;
                                this.views.webviewContainer.setLayoutParams(layoutParams);
                            });
                        }
                    }
                }
                String webviewPosition = dataSource2.getWebviewPosition();
                // Removing and re-adding the container makes it the root's last child, drawn above
                // the others. The root must be a RelativeLayout, because the params are cast.
                if (webviewPosition != null && webviewPosition.equalsIgnoreCase("bottom")) {
                    ((ViewGroup) this.views.root).removeView(this.views.webviewContainer);
                    ((ViewGroup) this.views.root).addView(this.views.webviewContainer);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.views.webviewContainer.getLayoutParams();
                    // Rule 10 is ALIGN_PARENT_TOP and rule 12 is ALIGN_PARENT_BOTTOM, so the
                    // container is pinned to the bottom edge.
                    layoutParams2.removeRule(10);
                    layoutParams2.addRule(12);
                    this.views.webviewContainer.setLayoutParams(layoutParams2);
                }
                Object obj = navDoc.getDataSource().getWebview().get("scroll_enabled");
                // Scrolling stays off unless "scroll_enabled" is present and reads as true.
                if (obj == null || !CouchTyper.toBoolean(obj)) {
                    this.views.webView.setVerticalScrollBarEnabled(false);
                    this.views.webView.setHorizontalScrollBarEnabled(false);
                    this.views.webView.setOnTouchListener((v, event) -> isMoveEvent(event));
                }
                this.views.webviewContainer.addView(this.views.webView);
                this.views.webviewContainer.setVisibility(0);
            } else {
                // Without a web view in the data source, the container is removed from the layout.
                this.views.webviewContainer.setVisibility(8);
            }
        }
        DataSource dataSource3 = navDoc.getDataSource();
        if (dataSource3 != null && dataSource3.hasQRCode()) {
            // Tap handlers are set only when the device allows full-screen display, but the QR
            // image is rendered either way.
            if (DisplayUtils.canShowFullscreen((Context) getFragment().getActivity())) {
                // Tapping the small code flips the camera container and shows the full-screen
                // code; tapping the full-screen code goes back to the camera.
                this.views.qrCode.setOnClickListener(v -> toggleCrosshairs());
                this.views.qrCodeScreen.setOnClickListener(v -> showCameraPreview());
            }
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {
                    // Runs off the UI thread; a detached fragment yields a null bitmap, which
                    // onPostExecute ignores.
                    Context activity = getFragment().getActivity();
                    if (activity == null) {
                        return null;
                    }
                    String qrCode = dataSource3.getQRCode();
                    if (!TextUtils.isEmpty(qrCode)) {
                        // The side is 300 dp in pixels; for example a density of 3 gives 900 px
                        // and a pixel array of 810000 ints.
                        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, activity.getResources().getDisplayMetrics());
                        try {
                            BitMatrix encode = new MultiFormatWriter().encode(qrCode, BarcodeFormat.QR_CODE, size, size);
                            int[] pixels = new int[size * size];
                            for (int i = 0; i < size; i++) {
                                int rowOffset = i * size;
                                for (int i2 = 0; i2 < size; i2++) {
                                    // Row-major fill: pixel (x, y) goes to index y * size + x,
                                    // reading the matrix with encode.get(x, y). Set modules get
                                    // one ARGB value and unset modules another.
                                    pixels[rowOffset + i2] = encode.get(i2, i) ? -16777216 : -1;
                                }
                            }
                            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
                        } catch (WriterException e) {
                            AppLogger.logError(TAG, "Unable to encode QR code", e);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // An empty code or an encoding failure leaves the QR container's visibility
                    // unchanged; it is not hidden.
                    if (bitmap != null) {
                        ScanNavBinder.this.views.qrContainer.setVisibility(0);
                        ScanNavBinder.this.views.qrCode.setImageBitmap(bitmap);
                        ScanNavBinder.this.views.qrCodeScreen.setImageBitmap(bitmap);
                    }
                }
            }.execute(new Void[0]);
            // Returning here skips the hide below, which applies only when the data source has no
            // QR code.
            return;
        }
        this.views.qrContainer.setVisibility(8);
    }
}
