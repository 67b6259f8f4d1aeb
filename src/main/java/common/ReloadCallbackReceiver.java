package common;

import o.ReloadUpdateTask;

/**
 * The reload receiver that NavFrg and the bottom bar's items create: the first commit's
 * {@link ReloadUpdateTask} under the name they import. It calls {@code onReloadTriggered()} for a
 * reload broadcast, or, when one comes within the delay after the last update, once after it.
 */
public abstract class ReloadCallbackReceiver extends ReloadUpdateTask {
}
