package common

/** A parameterless completion callback (the agenda calls it once its filters are loaded). */
fun interface Callback {
    fun call()
}
