package o

import common.ActionFactory

/** The function of a `prirero://<action>?params=...` uri (any other scheme opens in the system). */
fun actionFromUrl(url: String): ActionFactory.Builder = ActionFactory.fromUrl(url)

/** The function of a map {"method": <action>, "params": {...}}. */
fun actionFromMap(map: Map<*, *>): ActionFactory.Builder = ActionFactory.fromMap(map)
