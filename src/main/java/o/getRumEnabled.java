/*
 * Declares one method that builds a result from a handle and integer flags.
 */
package o;

public interface getRumEnabled {
	getHostsSanitizer$dd_sdk_android_release createPrintOptions(access$getDEFAULT_RUM_CONFIG$cp handle, int flags);
}
