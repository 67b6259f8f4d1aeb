/*
 * Adds nothing to BaseAttributes and exists only as a distinct subtype of it.
 */
package o;

public class ExtractedAttributes extends BaseAttributes {}
