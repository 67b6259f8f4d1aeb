/*
 * Encodes a non-empty string as a Data Matrix (ECC200) symbol and returns it as a packed bit
 * matrix. The text first runs through six mode encoders that share one EncoderContext; each one
 * writes codewords and may name the next mode. The codewords are then padded to the chosen
 * symbol's data capacity and extended with error correction. Next they are laid out diagonally in
 * a ByteGrid, framed with extra rows and columns in a ByteMatrix, and packed 32 modules per int
 * into a BitArrayMatrix. Shape and size hints narrow which symbol size is picked, while width and
 * height are only checked for being negative.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Map;

public final class DataMatrixEncoder implements BarcodeWriter {
  @Override
  public final BitArrayMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got ".concat(String.valueOf(format)));
    }

    // Zero is accepted here, and neither value affects the size of the returned matrix.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions are too small: ".concat(String.valueOf(width)) + 'x' + height);
    }

    // Without hints, the shape is unconstrained and no size bounds apply. Each hint replaces its
    // default only when present, and a value of the wrong type fails with ClassCastException at
    // the cast.
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    if (hints != null) {
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    // The array index is the mode number carried in EncoderContext.newEncoding, so this order is
    // fixed. Index 0 is ASCII and index 5 is Base256, which the unlatch check below depends on.
    EncodingMode[] encoders = {
      new AsciiEncodation(),
      new C40Encodation(),
      new TextEncodation(),
      new X12Encodation(),
      new EdifactEncodation(),
      new Base256Encodation()
    };

    // The context holds the message, the read position, the codeword buffer and the symbol
    // constraints that every mode encoder reads and updates.
    EncoderContext context = new EncoderContext(contents);
    context.symbolShape = shape;
    context.minSize = minSize;
    context.maxSize = maxSize;

    if (contents.startsWith("") && contents.endsWith("")) {
      context.codewords.append('\u00ec');
      context.skipAtEnd = 2;
      context.pos += 7;
    } else if (contents.startsWith("") && contents.endsWith("")) {
      context.codewords.append('\u00ed');
      context.skipAtEnd = 2;
      context.pos += 7;
    }

    int encodingMode = 0; // ascii
    // Each pass lets the current mode consume input and append codewords. A mode that wants to
    // switch sets newEncoding, which is taken and reset to -1 so the next pass does not switch
    // again. The last skipAtEnd characters are never handed to an encoder.
    while (context.pos < context.msg.length() - context.skipAtEnd) {
      encoders[encodingMode].encodeMode(context);
      if (context.newEncoding >= 0) {
        encodingMode = context.newEncoding;
        context.newEncoding = -1;
      }
    }

    int len = context.codewords.length();
    // Picks a symbol for the codewords written so far under the shape and size constraints, which
    // fixes how many data codewords must be filled.
    context.updateSymbolInfo(len);
    int capacity = context.symbolInfo.dataCapacity;
    if (len < capacity) {
      // C40, Text, X12 and EDIFACT end with codeword 254 so that the padding that follows is read
      // in ASCII. ASCII and Base256 get no unlatch here.
      if (encodingMode != 0 && encodingMode != 5) {
        context.codewords.append('\u00fe'); //Unlatch (254)
      }
    }
    //Padding
    StringBuilder codewordBuilder = context.codewords;
    // The first pad codeword is always 129, and every later one is derived from its 1-based
    // position.
    if (codewordBuilder.length() < capacity) {
      codewordBuilder.append('\u0081');
    }
    while (codewordBuilder.length() < capacity) {
      // With 5 codewords present, the next position is 6: 149*6 % 253 + 1 = 136, and 129 + 136 =
      // 265, which is above 254 and wraps to 11.
      int pseudoRandom = 149 * (codewordBuilder.length() + 1) % 253 + 1;
      int tempVariable = 129 + pseudoRandom;
      codewordBuilder.append((char) (tempVariable <= 254 ? tempVariable : tempVariable - 254));
    }

    String encoded = context.codewords.toString();

    // The symbol is looked up again from the final padded length with the same constraints, and
    // its region layout drives placement and framing below.
    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize);

    // Returns the data codewords followed by the Reed-Solomon error correction codewords for this
    // symbol.
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);
    // The grid covers only the data area, which is the region data size times the region count on
    // each axis, with no border modules.
    ByteGrid placement = new ByteGrid(codewords,
                                             symbolInfo.getSymbolDataWidth() * symbolInfo.horizontalDataRegions,
                                             symbolInfo.getSymbolDataHeight() * symbolInfo.verticalDataRegions);
    // Place the codewords in the matrix
    int c = 0;
    // Placement walks the grid in diagonal sweeps starting at row 4, column 0. Here row counts the
    // next codeword to place, not a grid row, and a negative cell means not yet filled.
    int r = 4;
    int row = 0;

    do {     
      // Four corner cases place codewords whose eight modules would run off the grid edges. Each
      // fires only at its matching sweep position and grid size, and puts bits 1 to 8 of the
      // codeword on fixed cells near the corners.
      if ((r == placement.height) && (c == 0)) {
        placement.placeModule(placement.height - 1, 0, row, 1);
        placement.placeModule(placement.height - 1, 1, row, 2);
        placement.placeModule(placement.height - 1, 2, row, 3);
        placement.placeModule(0, placement.width - 2, row, 4);
        placement.placeModule(0, placement.width - 1, row, 5);
        placement.placeModule(1, placement.width - 1, row, 6);
        placement.placeModule(2, placement.width - 1, row, 7);
        placement.placeModule(3, placement.width - 1, row, 8);
        row++;
      }
      if ((r == placement.height - 2) && (c == 0) && (placement.width % 4 != 0)) {
        placement.placeModule(placement.height - 3, 0, row, 1);
        placement.placeModule(placement.height - 2, 0, row, 2);
        placement.placeModule(placement.height - 1, 0, row, 3);
        placement.placeModule(0, placement.width - 4, row, 4);
        placement.placeModule(0, placement.width - 3, row, 5);
        placement.placeModule(0, placement.width - 2, row, 6);
        placement.placeModule(0, placement.width - 1, row, 7);
        placement.placeModule(1, placement.width - 1, row, 8);
        row++;
      }
      if ((r == placement.height - 2) && (c == 0) && (placement.width % 8 == 4)) {
        placement.placeModule(placement.height - 3, 0, row, 1);
        placement.placeModule(placement.height - 2, 0, row, 2);
        placement.placeModule(placement.height - 1, 0, row, 3);
        placement.placeModule(0, placement.width - 2, row, 4);
        placement.placeModule(0, placement.width - 1, row, 5);
        placement.placeModule(1, placement.width - 1, row, 6);
        placement.placeModule(2, placement.width - 1, row, 7);
        placement.placeModule(3, placement.width - 1, row, 8);
        row++;
      }
      if ((r == placement.height + 4) && (c == 2) && (placement.width % 8 == 0)) {
        placement.placeModule(placement.height - 1, 0, row, 1);
        placement.placeModule(placement.height - 1, placement.width - 1, row, 2);
        placement.placeModule(0, placement.width - 3, row, 3);
        placement.placeModule(0, placement.width - 2, row, 4);
        placement.placeModule(0, placement.width - 1, row, 5);
        placement.placeModule(1, placement.width - 3, row, 6);
        placement.placeModule(1, placement.width - 2, row, 7);
        placement.placeModule(1, placement.width - 1, row, 8);
        row++;
      }
      // Upward-right sweep: cells outside the grid or already filled are skipped, and each free
      // in-range cell gets the next codeword.
      do {
        if ((r < placement.height) && (c >= 0) && (placement.bits[r * placement.width + c] < 0)) {
          placement.placeCharacter(r, c, row++);
        }
        r -= 2;
        c += 2;
      } while (r >= 0 && c < placement.width);
      // Step to the start of the downward-left sweep: one row down and three columns right of
      // where the upward sweep stopped.
      r++;
      c += 3;
      do {
        if ((r >= 0) && (c < placement.width) && (placement.bits[r * placement.width + c] < 0)) {
          placement.placeCharacter(r, c, row++);
        }
        r += 2;
        c -= 2;
      } while (r < placement.height && c >= 0);
      // Likewise step to the next upward sweep: three rows down and one column right.
      r += 3;
      c++;
    } while (r < placement.height || c < placement.width);

    // Fill the bottom right corner if it was left empty
    if (placement.bits[placement.height * placement.width - 1] < 0) {
      // If the walk left the bottom-right cell empty, that cell and the one diagonally above-left
      // of it are both set to 1.
      placement.bits[placement.width * placement.height - 1] = 1;
      placement.bits[(placement.height - 2) * placement.width + placement.width - 2] = 1;
    }

    // The output adds twice the region data width to the data width, and twice the region data
    // height to the data height, to make room for the rows and columns inserted below.
    ByteMatrix bit_prev = new ByteMatrix(symbolInfo.getSymbolDataWidth() * symbolInfo.horizontalDataRegions + (symbolInfo.getSymbolDataWidth() << 1),
                                         symbolInfo.getSymbolDataHeight() * symbolInfo.verticalDataRegions + (symbolInfo.getSymbolDataHeight() << 1));
    int h = symbolInfo.getSymbolDataHeight() * symbolInfo.verticalDataRegions;
    int w = symbolInfo.getSymbolDataWidth() * symbolInfo.horizontalDataRegions;
    char val;
    // ii is the output row. It advances once per data row and once per inserted row, while ver
    // walks the data rows.
    for (int ii = 0, ver = 0; ver < h; ver++) {
      // When ver is a multiple of verticalDataRegions, a row alternating 1,0,1,0 across the full
      // output width is written first.
      if (ver % symbolInfo.verticalDataRegions == 0) {
        int col2 = 0;
        for (int ii2 = 0; ii2 < symbolInfo.getSymbolDataWidth() * symbolInfo.horizontalDataRegions + (symbolInfo.getSymbolDataWidth() << 1); ii2++) {
        	val = (char) (ii2 % 2 == 0 ? 1 : 0);
           bit_prev.bytes[ii][col2++] = (byte) val;
        }
        ii++;
      }
      int col = 0;
      for (int hor = 0; hor < w; hor++) {
        // Each hor that is a multiple of horizontalDataRegions is preceded by a cell set to 1.
        if (hor % symbolInfo.horizontalDataRegions == 0) {
        	val = (char) 1;
          bit_prev.bytes[ii][col++] = (byte) val;
        }
        // Only a placed value of 1 becomes a set module; 0 and any cell still negative become
        // unset.
        val = (char) (placement.bits[ver * placement.width + hor] == 1 ? 1 : 0);
        bit_prev.bytes[ii][col++] = (byte) val;
        // At the last hor of each cycle of horizontalDataRegions, a cell follows that is 1 on even
        // data rows and 0 on odd ones.
        if (hor % symbolInfo.horizontalDataRegions == symbolInfo.horizontalDataRegions - 1) {
        	val = (char) (ver % 2 == 0 ? 1 : 0);
          bit_prev.bytes[ii][col++] = (byte) val;
        }
      }
      ii++;
      // After the data row that ends a cycle of verticalDataRegions, a row with every cell set is
      // written.
      if (ver % symbolInfo.verticalDataRegions == symbolInfo.verticalDataRegions - 1) {
        int col2 = 0;
        for (int ii2 = 0; ii2 < symbolInfo.getSymbolDataWidth() * symbolInfo.horizontalDataRegions + (symbolInfo.getSymbolDataWidth() << 1); ii2++) {
        	val = (char) 1;
           bit_prev.bytes[ii][col2++] = (byte) val;
        }
        ii++;
      }
    }
    // Copy the module matrix into a bit matrix
 
      int width_1 = bit_prev.width;
      int height_1 = bit_prev.height;
      BitArrayMatrix output = new BitArrayMatrix(width_1, height_1);
      for (int i = 0; i < output.bits.length; i++) {
        output.bits[i] = 0;
      }
      // y is the column and bt the row. Each row owns rowLength ints, and column y lands in word
      // y/32 at bit y mod 32, so column 37 of row 2 sets bit 5 of word 2*rowLength+1.
      for (int y = 0; y < width_1; y++) {
        for (int bt = 0; bt < height_1; bt++) {
          if (bit_prev.bytes[bt][y] == 1) {
            int offset = bt * output.rowLength + (y / 32);
            output.bits[offset] |= 1 << (y & 0x1f);
          }
        }
      }
    return output;
  }
}
