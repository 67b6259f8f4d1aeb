package core

import common.ServiceLocator
import o.ResetInfo

/**
 * The app lock's reset code as the unlock screen stored it ("resetAppCode" in
 * "appLockPreferences") when it mailed it; [prepare] reads it again.
 */
object ResetCodeStore {
    @JvmStatic
    val shared: ResetCodeStore get() = this

    private var info: ResetInfo? = null

    fun prepare() {
        val stored = ServiceLocator.getPreferences("appLockPreferences").getString("resetAppCode", "").orEmpty()
        info = if (stored.isEmpty()) null else ResetInfo(stored)
    }

    @JvmStatic
    fun currentResetInfo(): ResetInfo? = info
}
