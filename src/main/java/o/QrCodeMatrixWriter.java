/*
 * Renders text as a QR code into a PixelMatrix at least as large as the requested size. It
 * validates the input, reads the error-correction level and margin from the hints, and gets the
 * module grid from QrEncoder. It then draws every dark module as a square block and centers the
 * result.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

public final class QrCodeMatrixWriter implements BarcodeMatrixWriter
{
    @Override
    public final PixelMatrix encode(final String contents, final BarcodeFormat barcodeFormat, final int width, final int height, final Map<EncodeHintType, ?> hints) throws WriterException {
        // Empty contents and any format other than QR_CODE are rejected with
        // IllegalArgumentException before any encoding.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (barcodeFormat != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException(new StringBuilder("Can only encode QR_CODE, but got ").append(barcodeFormat).toString());
        }
        // A width or height of zero is allowed and yields the padded code size; only negative
        // values reach the exception at the end.
        if (width >= 0 && height >= 0) {
            // The defaults are level L and a four-module margin per side, and each is replaced
            // only by a non-null hint.
            ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
            int margin = 4;
            if (hints != null) {
                final ErrorCorrectionLevel requestedLevel = (ErrorCorrectionLevel)hints.get(EncodeHintType.ERROR_CORRECTION);
                if (requestedLevel != null) {
                    errorCorrectionLevel = requestedLevel;
                }
                final Integer requestedMargin = (Integer)hints.get(EncodeHintType.MARGIN);
                if (requestedMargin != null) {
                    margin = requestedMargin;
                }
            }
            final ByteGrid matrix = QrEncoder.encode(contents, errorCorrectionLevel, hints).matrix;
            if (matrix == null) {
                throw new IllegalStateException();
            }
            final int matrixWidth = matrix.width;
            final int matrixHeight = matrix.height;
            // The margin counts on both sides, so a 21x21 grid with margin 4 pads to 29x29.
            final int totalMargin = margin << 1;
            final int paddedWidth = matrixWidth + totalMargin;
            final int paddedHeight = matrixHeight + totalMargin;
            final int outputWidth = Math.max(width, paddedWidth);
            final int outputHeight = Math.max(height, paddedHeight);
            // Scale each module by the largest factor that fits, then center the code
            final int multiple = Math.min(outputWidth / paddedWidth, outputHeight / paddedHeight);
            // Example: for a 200x200 request and a padded size of 29, multiple is 200/29 = 6, the
            // code spans 21*6 = 126 pixels, and leftPadding is (200-126)/2 = 37. The margin ends
            // up inside that padding.
            final int leftPadding = (outputWidth - matrixWidth * multiple) / 2;
            int outputY = (outputHeight - matrixHeight * multiple) / 2;
            final PixelMatrix output = new PixelMatrix(outputWidth, outputHeight);
            for (int inputY = 0; inputY < matrixHeight; ++inputY) {
                int outputX = leftPadding;
                for (int inputX = 0; inputX < matrixWidth; ++inputX) {
                    // Only cells equal to 1 are drawn; other cells leave their region of the
                    // output unset.
                    if (matrix.cells[inputY][inputX] == 1) {
                        output.setRegion(outputX, outputY, multiple, multiple);
                    }
                    outputX += multiple;
                }
                outputY += multiple;
            }
            return output;
        }
        throw new IllegalArgumentException(new StringBuilder("Requested dimensions are too small: ").append(width).append('x').append(height).toString());
    }
}
