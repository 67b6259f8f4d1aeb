/*
 * Abstract FullBox subtype that just forwards its type string to FullBox.
 */
package o;

public abstract class NamedHeaderBox extends FullBox {
    protected NamedHeaderBox(String str) {
        super(str);
    }
}
