/*
 * Holds plain public int and char fields with no behavior, which callers read and write directly.
 */
package o;

public final class getRunAttemptCount {
	public int MediaBrowserCompat$CustomActionResultReceiver;
	public int MediaBrowserCompat$ItemReceiver;
	public int AudioAttributesCompatParcelizer;
	public char IconCompatParcelizer;
	public char RemoteActionCompatParcelizer;
	public int read;
	public int write;
}
