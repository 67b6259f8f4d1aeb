// Stand-in for PSPDFKit for Android (com.pspdfkit), which no registry serves: only the members the
// app calls; documents are read with Apache PDFBox, pages drawn plain.
package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;

import java.util.ArrayList;
import java.util.List;

/** How a document is laid out and which annotation types may be edited. */
public final class PdfConfiguration implements Parcelable {
    private final PageScrollDirection scrollDirection;
    private final PageLayoutMode layoutMode;
    private final PageFitMode fitMode;
    private final List<AnnotationType> editableAnnotationTypes;

    private PdfConfiguration(Builder builder) {
        scrollDirection = builder.scrollDirection;
        layoutMode = builder.layoutMode;
        fitMode = builder.fitMode;
        editableAnnotationTypes = new ArrayList<>(builder.editableAnnotationTypes);
    }

    public PageScrollDirection getScrollDirection() { return scrollDirection; }

    public PageLayoutMode getLayoutMode() { return layoutMode; }

    public PageFitMode getFitMode() { return fitMode; }

    public List<AnnotationType> getEditableAnnotationTypes() { return editableAnnotationTypes; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scrollDirection.ordinal());
        dest.writeInt(layoutMode.ordinal());
        dest.writeInt(fitMode.ordinal());
        dest.writeInt(editableAnnotationTypes.size());
        for (AnnotationType type : editableAnnotationTypes) {
            dest.writeInt(type.ordinal());
        }
    }

    public static final Creator<PdfConfiguration> CREATOR = new Creator<PdfConfiguration>() {
        @Override
        public PdfConfiguration createFromParcel(Parcel in) {
            final Builder builder = new Builder()
                    .scrollDirection(PageScrollDirection.values()[in.readInt()])
                    .layoutMode(PageLayoutMode.values()[in.readInt()])
                    .fitMode(PageFitMode.values()[in.readInt()]);
            final List<AnnotationType> types = new ArrayList<>();
            for (int count = in.readInt(); count > 0; count--) {
                types.add(AnnotationType.values()[in.readInt()]);
            }
            return builder.editableAnnotationTypes(types).build();
        }

        @Override
        public PdfConfiguration[] newArray(int size) { return new PdfConfiguration[size]; }
    };

    public static final class Builder {
        private PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        private PageLayoutMode layoutMode = PageLayoutMode.AUTO;
        private PageFitMode fitMode = PageFitMode.FIT_TO_WIDTH;
        private List<AnnotationType> editableAnnotationTypes = new ArrayList<>();

        public Builder scrollDirection(PageScrollDirection direction) {
            if (direction == null) throw new IllegalArgumentException("orientation may not be null");
            scrollDirection = direction;
            return this;
        }

        public Builder layoutMode(PageLayoutMode mode) {
            if (mode == null) throw new IllegalArgumentException("mode may not be null");
            layoutMode = mode;
            return this;
        }

        public Builder fitMode(PageFitMode mode) {
            if (mode == null) throw new IllegalArgumentException("mode may not be null");
            fitMode = mode;
            return this;
        }

        /** A null list means no type may be edited. */
        public Builder editableAnnotationTypes(List<AnnotationType> types) {
            editableAnnotationTypes = types == null ? new ArrayList<>() : types;
            return this;
        }

        public PdfConfiguration build() { return new PdfConfiguration(this); }
    }
}
