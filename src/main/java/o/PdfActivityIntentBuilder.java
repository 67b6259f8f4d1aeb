/*
 * Builds the Intent that opens a document activity, filling in a default activity class and
 * configuration when none was set. The with- methods and the overrides delegate to the base
 * builder and cast back, so chained calls keep returning this subclass. build() decides what goes
 * in the intent data only when no document sources exist. Everything else is carried in the bundle
 * returned by buildInternalExtras().
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFKitException;

import java.util.List;

public final class PdfActivityIntentBuilder extends BaseIntentBuilder {
    /**
     * This stays null until a caller assigns it; build() then falls back to PdfDocumentActivity.
     */
    public Class<? extends PdfDocumentActivity> activityClass;

    PdfActivityIntentBuilder(Context context, Uri uri, DocumentDataProvider dataProvider) {
        super(context, uri, dataProvider);
    }

    public PdfActivityIntentBuilder(Context context, List list, List list2) {
        super(context, list, list2);
    }

    public final PdfActivityIntentBuilder withStrings(String... strArr) {
        return (PdfActivityIntentBuilder) super.applyStrings(strArr);
    }

    public final PdfActivityIntentBuilder withConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfActivityIntentBuilder) super.applyConfiguration(pdfActivityConfiguration);
    }

    @Override
    public final BaseIntentBuilder applyConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfActivityIntentBuilder) super.applyConfiguration(pdfActivityConfiguration);
    }

    @Override
    public final BaseIntentBuilder applyStrings(String[] strArr) {
        return (PdfActivityIntentBuilder) super.applyStrings(strArr);
    }

    public final Intent build() {
        if (this.activityClass == null) {
            this.activityClass = PdfDocumentActivity.class;
        }
        if (this.configuration == null) {
            this.configuration = new PdfActivityConfiguration.Builder(this.context).build();
        }
        Intent intent = new Intent(this.context, this.activityClass);
        // When document sources are set, none of these branches runs. Otherwise the first non-null
        // item wins, in this order: document URIs, data providers, image URI, image provider.
        if (this.documentSources == null) {
            if (this.documentUris != null) {
                if (!this.documentUris.isEmpty()) {
                    // Only the first URI becomes the intent data. An empty list leaves the data
                    // unset without raising an error.
                    intent.setData(this.documentUris.get(0));
                }
            } else if (this.dataProviders != null) {
                for (DocumentDataProvider dataProvider : this.dataProviders) {
                    // Every provider is checked, and the first one that is not Parcelable aborts
                    // the build with an exception.
                    if (!(dataProvider instanceof Parcelable)) {
                        throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                    }
                }
            } else if (this.imageUri != null) {
                intent.setData(this.imageUri);
            } else if (!(this.imageDataProvider == null || (this.imageDataProvider instanceof Parcelable))) {
                throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
            }
        }
        intent.putExtra("PSPDF.InternalExtras", buildInternalExtras());
        return intent;
    }

    @Override
    protected final BaseIntentBuilder self() {
        return this;
    }
}
