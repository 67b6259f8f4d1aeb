/*
 * Supplies a default icon name and the list of available icon names.
 */
package o;

import java.util.List;

public interface IconNameProvider extends dnsEnd {
  String getDefaultIconName();
  
  List<String> getAvailableIconNames();
}
