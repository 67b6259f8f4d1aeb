package o

/** A queue of work tied to a lifecycle (SystemInfoProvider.LifecycleJobController): told when that lifecycle is over. */
interface LifecycleQueue {
    fun finish()
}
