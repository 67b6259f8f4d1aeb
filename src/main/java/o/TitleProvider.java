/*
 * Supplies a title as a CharSequence for whatever displays it.
 */
package o;

public interface TitleProvider {
    CharSequence getTitle();
}
