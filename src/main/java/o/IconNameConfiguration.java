/*
 * Joins connectEnd and IconNameProvider into one type without declaring members.
 */
package o;

public interface IconNameConfiguration extends connectEnd, IconNameProvider {}
