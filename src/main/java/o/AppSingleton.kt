/*
 * Keeps exactly one AppSingleton, created when Holder first loads and returned by getInstance.
 */
package o

class AppSingleton private constructor() {

    object Holder {
        private val instance = AppSingleton()

        @JvmStatic
        fun getInstance(): AppSingleton {
            return instance
        }
    }
}
