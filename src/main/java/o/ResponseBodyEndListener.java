/*
 * Gives connectEnd.IconCompatParcelizer a second name and adds no members.
 */
package o;

public interface ResponseBodyEndListener extends connectEnd.IconCompatParcelizer {}
