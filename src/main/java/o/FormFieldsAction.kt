/*
 * Keeps the field names given with a chained action and bases equality, hashing and toString on
 * them alone; the companion finds a form field through the document's form provider.
 */
package o

import com.pspdfkit.internal.ik
import com.pspdfkit.internal.v
import java.util.Objects

abstract class FormFieldsAction(fieldNames: List<String>, list: List<ChainedAction>) : ChainedAction(list) {

  init {
    ik.a(fieldNames, "fieldNames")
  }

  @JvmField
  val unclassifiedFieldNames: List<String> = fieldNames

  /**
   * Chained actions and the concrete subclass are ignored; only the name lists are compared.
   */
  override fun equals(other: Any?) = other is FormFieldsAction && unclassifiedFieldNames == other.unclassifiedFieldNames

  override fun hashCode(): Int {
    return Objects.hash(unclassifiedFieldNames)
  }

  override fun toString(): String {
    return v.a("fieldNames=").append(unclassifiedFieldNames).toString()
  }

  companion object {
    @JvmStatic
    fun findFormField(
        document: FormDocument,
        value: String
    ): DocumentFormField? {
      return document.formProvider.findFormField(value)
    }

  }
}
