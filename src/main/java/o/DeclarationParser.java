/*
 * Splits a string of "name: value;" pairs into Declaration results, one pair per step. parse only
 * wraps the string, and every iterator() call starts a new scan from index 0, so the same source
 * can be walked again. hasNext does the real parsing: it stores the pair it finds in the
 * iterator's single Declaration and moves the scan position past that pair. next only hands back
 * that object, so hasNext must run before each next, and callers must copy a result's fields
 * before advancing because the following hasNext overwrites them.
 */
package o;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class DeclarationParser {
    public abstract Iterable<Declaration> parse(String str);

     public static final class DefaultDeclarationParser extends DeclarationParser {
        @Override
        public final Iterable<Declaration> parse(String s) {
            return new DeclarationIterable(s);
        }

        static final class DeclarationIterable implements Iterable<Declaration> {
            final String source;

            DeclarationIterable(String source) {
                this.source = source;
            }

            @Override
            public final Iterator<Declaration> iterator() {
                return new DeclarationIterator();
            }

            /**
             * Walks "name: value;" pairs, reusing a single Declaration instance for every result.
             */
            final class DeclarationIterator implements Iterator<Declaration> {
                /**
                 * Index where the next scan starts; it moves one past each returned ';', or to the
                 * end after a final pair that has no ';'.
                 */
                private int position;
                private DeclarationIterable iterable = DeclarationIterable.this;
                private final Declaration declaration = new Declaration();
                private final StringBuilder buffer = new StringBuilder();
                private final int length = DeclarationIterable.this.source.length();

                private DeclarationIterator() {
                }

                @Override
                public final boolean hasNext() {
                    // Clearing the shared result first means that a scan that finds nothing leaves
                    // hasDeclaration, and therefore next, reporting no element.
                    Declaration current = declaration;
                    current.name = "";
                    current.value = "";
                    buffer.setLength(0);
                    String name = null;
                    String value = null;
                    boolean afterWhitespace = false;
                    for (int index = position; index < length; index++) {
                        char c = iterable.source.charAt(index);
                        if (name == null) {
                            // A ':' closes the name only when text was collected. For ": a; b: c;"
                            // the leading ':' is ignored, "a" is dropped at the first ';', and "b"
                            // becomes the name.
                            if (':' == c) {
                                if (buffer.length() > 0) {
                                    name = buffer.toString().trim();
                                }
                                buffer.setLength(0);
                            } else if (';' == c) {
                                buffer.setLength(0);
                            } else if (Character.isWhitespace(c)) {
                                // Whitespace before any text is skipped. After text it only sets a
                                // flag, so a later word can restart the name.
                                if (buffer.length() > 0) {
                                    afterWhitespace = true;
                                }
                            } else if (afterWhitespace) {
                                // a new word after whitespace replaces what was collected as the name
                                buffer.setLength(0);
                                // For example, "font size: 12;" yields the name "size".
                                buffer.append(c);
                                afterWhitespace = false;
                            } else {
                                buffer.append(c);
                            }
                        } else if (value == null) {
                            // Whitespace is kept only once the value has started, so "border: 1px
                            // solid;" gives "1px solid" with no leading space.
                            if (Character.isWhitespace(c)) {
                                if (buffer.length() > 0) {
                                    buffer.append(c);
                                }
                            } else if (';' == c) {
                                value = buffer.toString().trim();
                                buffer.setLength(0);
                                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                                    // For "a: 1; b: 2" this returns a and 1 and sets position to
                                    // 5, so the following hasNext resumes at " b: 2".
                                    position = index + 1;
                                    current.name = name;
                                    current.value = value;
                                    return hasDeclaration();
                                }
                            } else {
                                buffer.append(c);
                            }
                        }
                    }
                    // last declaration without a closing ';'
                    if (name != null && buffer.length() > 0) {
                        // Setting position to the end makes the following hasNext scan nothing and
                        // return false. A name with no value text, as in "a:", leaves the result
                        // empty.
                        String tail = buffer.toString().trim();
                        current.name = name;
                        current.value = tail;
                        position = length;
                    }
                    return hasDeclaration();
                }

                /**
                 * Reads the shared instance, so it reflects only the latest hasNext.
                 */
                private boolean hasDeclaration() {
                    String name = declaration.name;
                    String value = declaration.value;
                    return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value);
                }

                @Override
                public final Declaration next() {
                    // Throws when the latest hasNext found no pair; otherwise repeated calls
                    // return the same object.
                    if (!hasDeclaration()) {
                        throw new NoSuchElementException();
                    }
                    return declaration;
                }
            }
        }
    }
}
