// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.HighlightAnnotation;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of a PDF at a time, fitted to its width, in a FrameLayout that subclasses add
 * their overlays to. The document opens once the fragment has started.
 */
public class PdfFragment extends Fragment {
    private DocumentSource documentSource;
    private PdfDocument document;
    private int pageIndex;
    private PageView pageView;
    private final List<DocumentListener> documentListeners = new ArrayList<>();
    private final List<PdfDrawableProvider> drawableProviders = new ArrayList<>();
    private final List<AnnotationManager.OnAnnotationCreationModeChangeListener> creationListeners = new ArrayList<>();
    /**
     * Only creation mode is tracked in this stub: editing and text-selection listeners are stored
     * but never called, unlike PSPDFKit, which reports entering and leaving those modes too.
     */
    private final List<AnnotationManager.OnAnnotationEditingModeChangeListener> editingListeners = new ArrayList<>();
    private final List<TextSelectionManager.OnTextSelectionModeChangeListener> textSelectionListeners = new ArrayList<>();
    private AnnotationCreationController activeCreationController;

    public void setCustomPdfSource(DocumentSource source) {
        documentSource = source;
    }

    @Nullable
    public PdfDocument getDocument() { return document; }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final FrameLayout root = new FrameLayout(inflater.getContext());
        pageView = new PageView(inflater.getContext());
        pageView.setScaleType(ImageView.ScaleType.FIT_START);
        pageView.setAdjustViewBounds(true);
        pageView.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && document != null) {
                final float[] point = { event.getX(), event.getY() };
                final Matrix viewToPage = new Matrix();
                pageView.pageToView().invert(viewToPage);
                viewToPage.mapPoints(point);
                for (DocumentListener listener : new ArrayList<>(documentListeners)) {
                    // In this stub the clicked annotation is always null and taps outside the page
                    // never reach onDocumentClick, unlike PSPDFKit, which passes the annotation
                    // under the tap.
                    if (listener.onPageClick(document, pageIndex, event, new PointF(point[0], point[1]), null)) break;
                }
                v.performClick();
            }
            return true;
        });
        root.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opened once onStart has returned, as a document loads in the background: listeners
        // that the host registers in its own onStart hear of it.
        if (document == null && documentSource != null) {
            new Handler(Looper.getMainLooper()).post(this::openDocument);
        }
    }

    private void openDocument() {
        if (document == null && documentSource != null && isAdded()) {
            try {
                document = new PdfDocument(documentSource.getDataProvider().openFileDescriptor(requireContext()));
            } catch (Exception | LinkageError e) {
                for (DocumentListener listener : new ArrayList<>(documentListeners)) listener.onDocumentLoadFailed(e);
                return;
            }
            for (DocumentListener listener : new ArrayList<>(documentListeners)) listener.onDocumentLoaded(document);
            setPageIndex(Math.min(pageIndex, Math.max(0, document.getPageCount() - 1)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (document != null) {
            document.close();
            document = null;
        }
    }

    public int getPageIndex() { return pageIndex; }

    /** Shows the page and tells the document listeners. */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        if (document == null || pageView == null) return;
        final int width = Math.max(pageView.getWidth(), getResources().getDisplayMetrics().widthPixels);
        pageView.setImageBitmap(document.renderPageToBitmap(pageIndex, width));
        for (DocumentListener listener : new ArrayList<>(documentListeners)) listener.onPageChanged(document, pageIndex);
    }

    /** Brings the page holding the rectangle into view (one page at a time, so no zoom). */
    public void scrollTo(RectF rect, int pageIndex, long durationMs, boolean zoom) {
        // This stub ignores rect, durationMs and zoom and only switches pages, unlike PSPDFKit,
        // which scrolls to the rectangle over durationMs and zooms to it when zoom is true.
        if (pageIndex != this.pageIndex) setPageIndex(pageIndex); else if (pageView != null) pageView.invalidate();
    }

    /** Redraws the page after an annotation was added or changed. */
    public void notifyAnnotationHasChanged(Annotation annotation) {
        if (pageView != null) pageView.invalidate();
    }

    public void addDrawableProvider(PdfDrawableProvider provider) {
        drawableProviders.add(provider);
        if (pageView != null) pageView.invalidate();
    }

    public void addDocumentListener(DocumentListener listener) { documentListeners.add(listener); }

    public void removeDocumentListener(DocumentListener listener) { documentListeners.remove(listener); }

    public void addOnAnnotationCreationModeChangeListener(AnnotationManager.OnAnnotationCreationModeChangeListener listener) {
        creationListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(AnnotationManager.OnAnnotationCreationModeChangeListener listener) {
        creationListeners.remove(listener);
    }

    public void addOnAnnotationEditingModeChangeListener(AnnotationManager.OnAnnotationEditingModeChangeListener listener) {
        editingListeners.add(listener);
    }

    public void removeOnAnnotationEditingModeChangeListener(AnnotationManager.OnAnnotationEditingModeChangeListener listener) {
        editingListeners.remove(listener);
    }

    public void addOnTextSelectionModeChangeListener(TextSelectionManager.OnTextSelectionModeChangeListener listener) {
        textSelectionListeners.add(listener);
    }

    public void removeOnTextSelectionModeChangeListener(TextSelectionManager.OnTextSelectionModeChangeListener listener) {
        textSelectionListeners.remove(listener);
    }

    /** Enters annotation creation mode: the creation listeners get its controller. */
    public void enterAnnotationCreationMode() {
        if (activeCreationController != null) return;
        // The controller has no members in this stub, so no tool or style can be chosen through
        // it, unlike PSPDFKit's AnnotationCreationController.
        activeCreationController = new AnnotationCreationController() { };
        for (AnnotationManager.OnAnnotationCreationModeChangeListener listener : new ArrayList<>(creationListeners)) {
            listener.onEnterAnnotationCreationMode(activeCreationController);
        }
    }

    /** Leaves the active mode, if any. */
    public void exitCurrentlyActiveMode() {
        final AnnotationCreationController controller = activeCreationController;
        if (controller == null) return;
        activeCreationController = null;
        for (AnnotationManager.OnAnnotationCreationModeChangeListener listener : new ArrayList<>(creationListeners)) {
            listener.onExitAnnotationCreationMode(controller);
        }
    }

    /** The shown page, with the drawable providers painted over it. */
    private final class PageView extends AppCompatImageView {
        PageView(Context context) {
            super(context);
        }

        private final Paint annotationPaint = new Paint();

        /** PDF page points (origin bottom left) to view pixels. */
        Matrix pageToView() {
            final Matrix matrix = new Matrix();
            if (document != null && getDrawable() != null) {
                final float[] size = document.getPageSize(pageIndex);
                final float scale = getDrawable().getIntrinsicWidth() / size[0];
                matrix.setScale(scale, -scale);
                matrix.postTranslate(0, size[1] * scale);
            }
            matrix.postConcat(getImageMatrix());
            return matrix;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            final Matrix pageToView = pageToView();
            for (PdfDrawableProvider provider : drawableProviders) provider.draw(canvas, pageIndex, pageToView);
            if (document == null) return;
            for (Annotation annotation : document.getAnnotationProvider().getAnnotations(pageIndex)) {
                annotationPaint.setColor((annotation.getColor() & 0x00FFFFFF) | 0x60000000);
                final List<RectF> rects = annotation instanceof HighlightAnnotation
                        ? ((HighlightAnnotation) annotation).getRects()
                        : java.util.Collections.singletonList(annotation.getBoundingBox());
                for (RectF rect : rects) {
                    final RectF onView = new RectF(rect);
                    pageToView.mapRect(onView);
                    canvas.drawRect(onView, annotationPaint);
                }
            }
        }
    }
}
