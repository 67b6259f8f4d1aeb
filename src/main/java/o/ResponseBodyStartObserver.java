/*
 * Gathers seven parent interfaces into one type without declaring any members of its own.
 */
package o;

public interface ResponseBodyStartObserver extends connectEnd.IconCompatParcelizer, connectStart, handleResponse, sendTiming.read, getRumResourceAttributesProvider$dd_sdk_android_release.read, callStart, secureConnectEnd.RemoteActionCompatParcelizer {}
