package app

import androidx.lifecycle.LiveData

/**
 * The builder exposing methods to build [Options]
 */
class OptionsBuilder {

    @JvmField
    val builder = Options.Builder()

    @JvmField
    var name: String? = null

    @JvmField
    var resId: Int = -1

    @JvmField
    var isSticky: Boolean = false

    @JvmField
    var isDefault: Boolean = false

    @JvmField
    var isHidden: Boolean = false
    /**
     * Build a new [Options].
     */
    fun create(): Options {
        builder.isHidden = isHidden
        builder.isLegacy = false
        // Name and resId are exclusive: a non-null name forces resId to -1, and otherwise name is
        // cleared. The shared builder is rewritten on every call, so repeated create() calls carry
        // no stale values.
        val name = name
        if (name != null) {
            builder.name = name
            builder.resId = -1
            builder.isSticky = isSticky
            builder.isDefault = isDefault
        } else {
            builder.resId = resId
            builder.name = null
            builder.isSticky = isSticky
            builder.isDefault = isDefault
        }
        return builder.build()
    }

    companion object {
        /**
         * Observe a [LiveData] only once
         * @param liveData The [LiveData] to be observed
         * @param owner the LifecycleOwner which controls the scope of the observation
         * @param block The callback to be invoked on data updated.
         */
        @JvmStatic
        inline fun <T> observeOnce(liveData: LiveData<T>, owner: LifecycleOwner, crossinline block:
        (T) -> Unit) {
            liveData.observe(owner, object : ChangeObserver<T>{
                override fun onChanged(t: T) {
                    // The observer is removed before block runs, so block runs for the first
                    // delivered value only.
                    liveData.removeObserver(this)
                    block(t)
                }
            })
        }
    }
}
