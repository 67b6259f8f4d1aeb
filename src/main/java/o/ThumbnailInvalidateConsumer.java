/*
 * Error consumer that casts its value to a Throwable and logs it as a warning about failing to
 * invalidate a thumbnail.
 */
package o;

import com.pspdfkit.utils.PdfLog;

public final class ThumbnailInvalidateConsumer implements Consumer2 {
    @Override
    public final void accept(Object value) {

        Throwable error = (Throwable) value;
        String tag = "PSPDFKit";

        PdfLog.w(tag, error, "Failed to invalidate the image thumbnail.");
    }
}
