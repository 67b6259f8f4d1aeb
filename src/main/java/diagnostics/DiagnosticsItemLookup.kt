/*
 * Maps a list index to the content type of the entry there.
 */
package diagnostics

public class DiagnosticsItemLookup(
  private val contentType: (Any?) -> Any?,
  private val items: List<*>,
) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
