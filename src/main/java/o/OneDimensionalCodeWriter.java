/*
 * Turns text into a one-row barcode image: a subclass supplies encode(String), giving one boolean
 * per module, and the shared encode checks the input, picks a margin, scales the modules by a
 * whole factor and centres them in a BitMatrix. appendPattern helps subclasses build that boolean
 * array from run widths.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public abstract class OneDimensionalCodeWriter implements CodeWriter
{
    @Override
    public BitMatrix encode(final String s, final BarcodeFormat barcodeFormat, final int width, final int height, final Map<EncodeHintType, ?> map) throws WriterException {
        if (s.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (width < 0 || height < 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Negative size is not allowed. Input: ");
            sb.append(width);
            sb.append('x');
            sb.append(height);
            throw new IllegalArgumentException(sb.toString());
        }
        int defaultMargin = this.getDefaultMargin();
        // A MARGIN hint, when present, replaces the default of 10 modules; its value is cast to
        // Integer.
        if (map != null) {
            final Integer margin = (Integer)map.get(EncodeHintType.MARGIN);
            if (margin != null) {
                defaultMargin = margin;
            }
        }
        final boolean[] code = this.encode(s);
        final int length = code.length;
        final int outputWidth = Math.max(width, defaultMargin + length);
        final int outputHeight = Math.max(1, height);
        // A whole-number scale gives every module the same pixel width. Example: 95 modules,
        // margin 10 and width 300 give outputWidth 300, multiple 300/105 = 2, start (300 - 190)/2
        // = 55; width 0 gives outputWidth 105, multiple 1, start 5.
        final int multiple = outputWidth / (defaultMargin + length);
        int position = (outputWidth - length * multiple) / 2;
        final BitMatrix bitMatrix = new BitMatrix(outputWidth, outputHeight);
        for (int i = 0; i < length; ++i, position += multiple) {
            if (code[i]) {
                bitMatrix.setRegion(position, 0, multiple, outputHeight);
            }
        }
        return bitMatrix;
    }
    
    public abstract boolean[] encode(final String p0);
    
    public int getDefaultMargin() {
        return 10;
    }
    
    /**
     * Writes alternating runs of color from position, flipping after each width, and returns the
     * total written; target must have room for all of it.
     */
    protected static int appendPattern(final boolean[] target, int position, final int[] pattern, boolean color) {
        final int length = pattern.length;
        int added = 0;
        for (int j = 0; j < length; ++j) {
            final int width = pattern[j];
            for (int k = 0; k < width; ++k) {
                target[position] = color;
                ++position;
            }
            added += width;
            color = !color;
        }
        return added;
    }
}
