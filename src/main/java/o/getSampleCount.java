/*
 * Implements the handler by ignoring both arguments and returning a new getObserver on each call.
 */
package o;

public final class getSampleCount implements getLastFrameTimestampNs$dd_sdk_android_release {
	@Override
	public Object read(final access$getSTAT_FILE$cp context, final MemoryVitalReader$Companion annotation) {
		return new getObserver();
	}
}
