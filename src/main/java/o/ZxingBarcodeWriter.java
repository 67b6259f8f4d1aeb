/*
 * Dispatches barcode encoding by format. Each of the eleven listed BarcodeFormat values gets its
 * own writer, created fresh on every call, so no writer state carries over between calls. The
 * contents, format, both int arguments and the hint map are passed to that writer unchanged, and
 * its result is returned as is. Any other format is rejected with IllegalArgumentException.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public final class ZxingBarcodeWriter implements infoForCurrentScrollPosition {
    @Override
    public final sortChildDrawingOrder IconCompatParcelizer(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) throws WriterException {
        // Typed as the same interface this class implements, so each delegate is invoked through
        // the very method being implemented here.
        infoForCurrentScrollPosition writer;
        switch (barcodeFormat) {
            case EAN_8:
                writer = new initViewPager();
                break;
            case EAN_13:
                writer = new pageRight();
                break;
            case UPC_A:
                writer = new removeOnPageChangeListener();
                break;
            case QR_CODE:
                writer = new verifyDrawable();
                break;
            case CODE_39:
                writer = new pageLeft();
                break;
            case CODE_128:
                writer = new infoForChild();
                break;
            case ITF:
                writer = new setCurrentItemInternal();
                break;
            case PDF_417:
                writer = new setOffscreenPageLimit();
                break;
            case CODABAR:
                writer = new getOffscreenPageLimit();
                break;
            case DATA_MATRIX:
                writer = new addTouchables();
                break;
            case AZTEC:
                writer = new getChildRectInPagerCoordinates();
                break;
            // Formats outside the eleven cases, such as UPC_E or MAXICODE, end here. A null format
            // instead fails at the switch with NullPointerException.
            default:
                throw new IllegalArgumentException("No encoder available for format " + barcodeFormat);
        }
        return writer.IconCompatParcelizer(str, barcodeFormat, i, i2, map);
    }
}
