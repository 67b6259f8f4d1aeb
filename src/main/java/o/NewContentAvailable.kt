/*
 * A content event whose equality, hash and string form depend only on its label, so two events
 * with the same label compare equal.
 */
package o

public class NewContentAvailable(
  private val label: String,
) : ContentEvent() {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is NewContentAvailable) {
      return false
    }
    if (label != other.label) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    return label.hashCode()
  }

  override fun toString(): String {
    return "NewContentAvailable(label=" + label + ')'
  }
}
