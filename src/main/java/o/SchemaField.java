/*
 * Declares a schema field: two chars, a value comparison, a source-to-target buffer step, a type
 * code.
 */
package o;

public interface SchemaField {
    char getFirstChar();

    char getSecondChar();

    int compare(FieldValue first, FieldValue second);

    void apply(FieldBuffer source, FieldBuffer target, int count);

    int getType();
}
