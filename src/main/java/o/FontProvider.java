/*
 * Supplies a default font and the list of fonts that are available.
 */
package o;

import java.util.List;

public interface FontProvider extends dnsEnd {
  FontItem getDefaultFont();
  
  List<FontItem> getAvailableFonts();
}
