/*
 * Describes a page for the native PDF processor to create and converts it into a
 * NativeNewPageConfiguration. Callers start from a static factory, adjust the returned Builder and
 * call build. createNativeConfiguration then picks a base page (copied from a source document,
 * empty, or tiled from a pattern) and attaches at most one overlay item. Enums are translated to
 * native enums by ordinal. Failures while loading an image surface as PdfProcessorException.
 */
package o;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Pair;

import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.internal.b6;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.jni.NativeDataDescriptor;
import com.pspdfkit.internal.jni.NativeDocument;
import com.pspdfkit.internal.jni.NativeImage;
import com.pspdfkit.internal.jni.NativeImageFactory;
import com.pspdfkit.internal.jni.NativeItemConfiguration;
import com.pspdfkit.internal.jni.NativeItemRelativePosition;
import com.pspdfkit.internal.jni.NativeItemZPosition;
import com.pspdfkit.internal.jni.NativeNewPageConfiguration;
import com.pspdfkit.internal.ld;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.io.IOException;

public final class NewPage {
    /**
     * Sizes are given as width then height, so A4 here is 595 wide by 842 tall, which is portrait.
     */
    public static final Size A4 = new Size(595.0f, 842.0f);
    public static final Size LEGAL = new Size(612.0f, 1008.0f);
    public static final Size LETTER = new Size(612.0f, 792.0f);
    public static final Size SIZE_420_595 = new Size(420.0f, 595.0f);

    static {
        // Further page sizes that are created but not kept.
        new Size(2384.0f, 3370.0f);
        new Size(709.0f, 1001.0f);
        new Size(499.0f, 709.0f);
    }

    private EdgeInsets margins;
    private final ImageOverlay image;
    private final PageItemFactory.Item item;
    private final int pageIndex;
    private final PatternTemplate pattern;
    private Size pageSize;
    private int rotation;
    private final ExternalPdfPage externalPage;
    /**
     * When this is non-null it decides the base page, and pattern and pageSize are then ignored.
     */
    private ld sourceDocument;
    /**
     * Zero means unset: createNativeConfiguration then passes null to the native side instead of a
     * boxed Integer.
     */
    private int thumbnailBarBackgroundColor;

    public static Builder withPattern(Size size, PatternTemplate patternIn) {
        ik.a(size, "pageSize");
        ik.a(patternIn, "pattern");
        return new Builder(size, patternIn);
    }

    /**
     * The builder copies the page size of the source page at pageIndex, so the index must be valid
     * for that document.
     */
    public static Builder fromDocument(DocumentHandle documentHandle, int pageIndex) {
        ik.a(documentHandle, "sourceDocument");
        return new Builder(documentHandle, pageIndex);
    }

    /**
     * Equivalent to withPattern with PatternTemplate.BLANK.
     */
    public static Builder blankPage(Size pageSize) {
        ik.a(pageSize, "pageSize");
        return new Builder(pageSize, PatternTemplate.BLANK);
    }

    /**
     * Builds the result in two stages. The base page comes first: a source document gives a copied
     * page, a pattern with a data provider gives a tiled page, and anything else gives an empty
     * page. After that, at most one item is set, checking the image first, then the external page,
     * then the generic item.
     */
    public final NativeNewPageConfiguration createNativeConfiguration() {
        NativeNewPageConfiguration nativeNewPageConfiguration;
        NativeItemRelativePosition nativeItemRelativePosition = null;
        if (this.sourceDocument != null) {
            NativeDocument document = this.sourceDocument.i();
            int sourcePageIndex = this.pageIndex;
            int pageRotation = this.rotation;
            EdgeInsets edgeInsets = this.margins;
            NativeNewPageConfiguration createExternalDocumentPage = NativeNewPageConfiguration.createExternalDocumentPage(document, sourcePageIndex, pageRotation, edgeInsets);
            nativeNewPageConfiguration = createExternalDocumentPage;
        } else if (this.pattern == null || this.pattern.dataProvider == null) {
            Size size = this.pageSize;
            int pageRotation = this.rotation;
            // A color of 0 becomes null, and any nonzero value, such as 5, is passed as Integer 5.
            Integer valueOf = this.thumbnailBarBackgroundColor == 0 ? null : Integer.valueOf(this.thumbnailBarBackgroundColor);
            EdgeInsets edgeInsets2 = this.margins;
            NativeNewPageConfiguration createEmptyPage = NativeNewPageConfiguration.createEmptyPage(size, pageRotation, valueOf, edgeInsets2);
            nativeNewPageConfiguration = createEmptyPage;
        } else {
            Size size2 = this.pageSize;
            int pageRotation = this.rotation;
            Integer valueOf2 = this.thumbnailBarBackgroundColor != 0 ? Integer.valueOf(this.thumbnailBarBackgroundColor) : null;
            EdgeInsets edgeInsets3 = this.margins;
            NativeDataDescriptor createNativeDataDescriptor = b6.createNativeDataDescriptor(this.pattern.dataProvider);
            NativeNewPageConfiguration createTiledPatternPage = NativeNewPageConfiguration.createTiledPatternPage(size2, pageRotation, valueOf2, edgeInsets3, createNativeDataDescriptor);
            nativeNewPageConfiguration = createTiledPatternPage;
        }
        if (this.image != null) {
            try {
                // Stays the identity unless targetRect is set. When a relative position is used
                // instead, the identity matrix is passed together with that position.
                Matrix matrix = new Matrix();
                Pair nativeImage = null;
                // A bitmap takes precedence over a URI when both are set.
                if (this.image.bitmap != null) {
                    nativeImage = NativeImageFactory.fromBitmap(this.image.bitmap, 0);
                } else if (this.image.uri != null) {
                    nativeImage = NativeImageFactory.fromUri(this.image.context, this.image.uri);
                }
                if (nativeImage != null) {
                    if (this.image.targetRect != null) {
                        // Worked example: a 100×50 image with targetRect left 10, top 200, right
                        // 110, bottom 100 maps onto (10, 100, 110, 200). FILL then scales x by 1
                        // and y by 2 and translates to (10, 100).
                        RectF rectF = new RectF(0.0f, 0.0f, ((Size) nativeImage.second).width, ((Size) nativeImage.second).height);
                        // Top and bottom are swapped to map into PDF coordinates.
                        matrix.setRectToRect(rectF, new RectF(this.image.targetRect.left, this.image.targetRect.bottom, this.image.targetRect.right, this.image.targetRect.top), Matrix.ScaleToFit.FILL);
                    } else {
                        // Ordinal mapping requires the image position enum and
                        // NativeItemRelativePosition to list their constants in matching order.
                        NativeItemRelativePosition[] values = NativeItemRelativePosition.values();
                        int ordinal = this.image.position.ordinal();
                        nativeItemRelativePosition = values[ordinal];
                    }
                    // The pair carries the native image in first and its pixel size in second, as
                    // the casts above require.
                    NativeItemConfiguration nativeItemConfiguration = new NativeItemConfiguration((NativeImage) nativeImage.first, null, null, nativeItemRelativePosition, NativeItemZPosition.values()[this.image.zOrder.ordinal()], matrix);
                    nativeNewPageConfiguration.setItem(nativeItemConfiguration);
                } else {
                    // This is reached when neither a bitmap nor a URI was set. The catch below
                    // rethrows it, like any decoding IOException, as an unchecked
                    // PdfProcessorException that keeps only the message.
                    throw new IOException("Couldn't open passed image.");
                }
            } catch (IOException e) {
                throw new PdfProcessorException(e.getMessage());
            }
        } else if (this.externalPage != null) {
            NativeDataDescriptor descriptor = this.externalPage.createDescriptor();
            // The ExternalPdfPage constructor leaves position null, so such pages pass a null
            // relative position and are placed by their matrix alone.
            if (this.externalPage.position != null) {
                NativeItemRelativePosition[] values2 = NativeItemRelativePosition.values();
                int ordinal2 = this.externalPage.position.ordinal();
                nativeItemRelativePosition = values2[ordinal2];
            }
            NativeItemConfiguration nativeItemConfiguration2 = new NativeItemConfiguration(null, descriptor, this.externalPage.pageIndex, nativeItemRelativePosition, NativeItemZPosition.values()[this.externalPage.zOrder.ordinal()], this.externalPage.matrix);
            nativeNewPageConfiguration.setItem(nativeItemConfiguration2);
        } else if (this.item != null) {
            // The item builds its own native configuration, and no matrix or position is added
            // here.
            nativeNewPageConfiguration.setItem(this.item.toNativeConfiguration());
        }
        return nativeNewPageConfiguration;
    }

    @Override
    public final String toString() {
        // Lists only size, margins, rotation and color; the source, pattern and overlay are left
        // out.
        return "NewPage{pageSize=" + this.pageSize + ", margins=" + this.margins + ", rotation=" + this.rotation + ", thumbnailBarBackgroundColor=" + this.thumbnailBarBackgroundColor + '}';
    }

    /**
     * The handle is cast to ld, so a non-null handle of another type throws ClassCastException.
     * Null passes through and selects a non-document base page.
     */
    private NewPage(Size size, EdgeInsets edgeInsets, int rotation, int thumbnailBarBackgroundColor, DocumentHandle documentHandle, int pageIndex, PatternTemplate patternIn, ImageOverlay imageIn, ExternalPdfPage externalPage, PageItemFactory.Item item) {
        this.pageSize = size;
        this.margins = edgeInsets;
        this.rotation = rotation;
        this.thumbnailBarBackgroundColor = thumbnailBarBackgroundColor;
        this.sourceDocument = (ld) documentHandle;
        this.pageIndex = pageIndex;
        this.pattern = patternIn;
        this.externalPage = externalPage;
        this.image = imageIn;
        this.item = item;
    }

    /**
     * Collects the settings for a NewPage. The source document, page index, pattern and size are
     * fixed by the chosen factory, while margins, rotation and color can be changed before build.
     */
    public static final class Builder {
        private ExternalPdfPage externalPage;
        private final int pageIndex;
        private final PatternTemplate pattern;
        private final Size pageSize;
        private ImageOverlay image;
        private PageItemFactory.Item item;
        private final DocumentHandle document;
        /**
         * Defaults to an empty EdgeInsets, so margins are never null unless a caller sets them to
         * null.
         */
        private EdgeInsets margins = new EdgeInsets();
        /**
         * Public mutable fields that callers assign directly; build reads their values at call
         * time.
         */
        public int rotation = 0;
        public int thumbnailBarBackgroundColor = 0;

        /**
         * Dereferences the handle right away to copy the page size, so a null handle fails here.
         */
        private Builder(DocumentHandle documentHandle, int pageIndex) {
            this.document = documentHandle;
            this.pageIndex = pageIndex;
            this.pageSize = documentHandle.getPageSize(pageIndex);
            this.pattern = null;
        }

        public final NewPage build() {
            // Pages are built with the rotation set on this builder.
            return new NewPage(this.pageSize, this.margins, this.rotation, this.thumbnailBarBackgroundColor, this.document, this.pageIndex, this.pattern, this.image, this.externalPage, this.item);
        }

        /**
         * Sets no document, so the built page takes the empty or tiled path. pageIndex is 0 and
         * goes unused in that case.
         */
        private Builder(Size size, PatternTemplate patternIn) {
            this.document = null;
            this.pageIndex = 0;
            this.pageSize = size;
            this.pattern = patternIn;
        }
    }
}
