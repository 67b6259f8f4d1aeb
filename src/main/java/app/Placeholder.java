/*
 * Declares an empty final class with no members and no behaviour.
 */
package app;

@SuppressWarnings("checkstyle:JavadocType")
public final class Placeholder {}
