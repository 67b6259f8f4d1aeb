/*
 * Prepares a message for symbol encoding. The constructor turns the message into one char per
 * ISO-8859-1 byte and starts with empty codewords, position 0, shape hint FORCE_NONE and
 * newEncoding -1. updateSymbolInfo then picks a symbol large enough for a given codeword count.
 */
package o;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.Charset;

public final class EncoderContext {
   public final StringBuilder codewords;
   public final String msg;
   public int newEncoding;
   public SymbolDescriptor symbolInfo;
   public int pos = 0;
   public SymbolShapeHint shapeHint;
   public SymbolDimension minSize;
   public SymbolDimension maxSize;
   public int skipAtEnd;

   public EncoderContext(String message) {
      byte[] bytes = message.getBytes(Charset.forName("ISO-8859-1"));
      StringBuilder builder = new StringBuilder(bytes.length);
      int length = bytes.length;

      for(int index = 0; index < length; ++index) {
         char ch = (char)(bytes[index] & 255);
         // getBytes replaces an unmappable char with '?' (63), so a 63 byte where the message has
         // no '?' means the char can't be encoded: '€' throws here, while a real '?' passes.
         if(ch == 63 && message.charAt(index) != 63) {
            throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
         }

         builder.append(ch);
      }

      this.msg = builder.toString();
      this.shapeHint = SymbolShapeHint.FORCE_NONE;
      this.codewords = new StringBuilder(message.length());
      this.newEncoding = -1;
   }

   public final void updateSymbolInfo(int length) {
      SymbolDescriptor current = this.symbolInfo;
      // The lookup runs again only when there is no symbol yet or length exceeds its dataCapacity,
      // so the symbol can only grow: with capacity 8, length 10 triggers a lookup and length 5
      // keeps the symbol.
      if(current == null || length > current.dataCapacity) {
         this.symbolInfo = SymbolDescriptor.lookup(length, this.shapeHint, this.maxSize, this.minSize);
      }
   }
}
