/*
 * Deprecated interface that joins the two interfaces it extends and declares nothing itself.
 */
package o;

@Deprecated
public interface LoadStateRetryable extends withLoadStateHeaderAndFooter, removeLoadStateListener {}
