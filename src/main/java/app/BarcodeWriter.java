/*
 * Declares a single encode call that turns text contents into a BarcodeMatrix of a given format
 * and size, with optional hints.
 */
package app;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

/**
 * Base interface for barcode writers.
 */
public interface BarcodeWriter {
  BarcodeMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints)
      throws WriterException;
}
