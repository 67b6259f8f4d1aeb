/*
 * Encodes UPC-A barcodes by turning the code into a 13-digit EAN-13 string and handing it to an
 * EAN13Writer. An 11-digit code gets its check digit computed first; a 12-digit code is passed on
 * as given; any other length or format is rejected with IllegalArgumentException.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public final class UPCAWriter implements CodeWriter
{
    private final EAN13Writer writer;
    
    public UPCAWriter() {
        this.writer = new EAN13Writer();
    }
    
    @Override
    public final BitMatrix encode(final String s, final BarcodeFormat barcodeFormat, final int n, final int n2, final Map<EncodeHintType, ?> map) throws WriterException {
        if (barcodeFormat != BarcodeFormat.UPC_A) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Can only encode UPC-A, but got ");
            sb.append(barcodeFormat);
            throw new IllegalArgumentException(sb.toString());
        }
        final OneDimensionalCodeWriter writer = this.writer;
        final int length = s.length();
        String string = s;
        Label_0217: {
            if (length != 11) {
                if (length != 12) {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("Requested contents should be 11 or 12 digits long, but got ");
                    sb2.append(s.length());
                    throw new IllegalArgumentException(sb2.toString());
                }
                // Twelve digits skip the check-digit step and go straight to the prefix.
                break Label_0217;
            }
            // 11 digits: append the check digit
            int n3 = 0;
            int n4 = 0;
            while (true) {
                string = s;
                if (n3 >= 11) {
                    break;
                }
                // Even positions weigh 3 and odd ones 1: for 03600029145 the sum is 14*3 + 16 =
                // 58.
                n4 += (s.charAt(n3) - '0') * ((n3 % 2 == 0) ? 3 : 1);
                ++n3;
            }
            final StringBuilder sb3 = new StringBuilder();
            sb3.append(string);
            // 1000 exceeds the largest possible sum of 207, keeping the remainder non-negative; a
            // sum of 58 gives 942 % 10 = 2, making 036000291452.
            sb3.append((1000 - n4) % 10);
            string = sb3.toString();
        }
        final StringBuilder sb4 = new StringBuilder();
        // A leading 0 turns the 12 digits into a 13-digit EAN-13 code.
        sb4.append('0');
        sb4.append(string);
        return writer.encode(sb4.toString(), BarcodeFormat.EAN_13, n, n2, map);
    }
}
