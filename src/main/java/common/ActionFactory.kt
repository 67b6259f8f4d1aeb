package common

import com.prirero.android.functions.PrireRoFunction

/**
 * Turns an action (a `prirero://<action>?params=...` uri, or a map {"method": ..., "params": {...}})
 * into the [PrireRoFunction] that runs it.
 */
object ActionFactory {

    @JvmStatic
    fun fromUrl(url: String): Builder = Builder(PrireRoUri.parse(url))

    @JvmStatic
    fun fromUrl(url: String, beforeStart: Boolean): Builder = Builder(PrireRoUri.parse(url, beforeStart))

    @JvmStatic
    fun fromMap(map: Map<*, *>): Builder = Builder(PrireRoUri.fromMap(map))

    class Builder(val uri: PrireRoUri) {
        fun build(): PrireRoFunction = uri.toFunction()
    }
}
