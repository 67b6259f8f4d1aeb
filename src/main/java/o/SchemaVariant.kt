/*
 * Closed set of two stateless singleton variants, Primary and Alternate.
 */
package o

sealed class SchemaVariant {

	object Primary : SchemaVariant()

	object Alternate : SchemaVariant()
}
