/*
 * Maps an element to the text that stands in for it: a newline for br, the alt text or U+FFFC for
 * img, a no-break space for iframe.
 */
package o;

public final class ElementText {

    public static String replacementText(Element element) {
        String value = element.tagName();
        if ("br".equals(value)) {
            return "\n";
        }
        if ("img".equals(value)) {
            if ((value = (String)element.attributes().get("alt")) == null || value.length() == 0) {
                return "\ufffc";
            }
            return value;
        }
        if ("iframe".equals(value)) {
            return "\u00a0";
        }
        // Any other tag has no replacement text.
        return null;
    }

}
