/*
 * An empty final subclass of BaseRemoteModel that adds nothing.
 */
package o;

public final class ProgressViewEndTarget extends BaseRemoteModel {}
