/*
 * Immutable pair of an integer code and a label.
 */
package o;

public final class WidthMode {
  public final int code;

  public final String label;

  public WidthMode(int code, String label) {
    this.code = code;
    this.label = label;
  }
}
