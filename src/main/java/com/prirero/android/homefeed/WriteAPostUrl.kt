/*
 * Produces, when invoked, the icon source's path resolved into an asset URL against the app
 * context.
 */
package com.prirero.android.homefeed

import o.AppEnvironment
import o.AssetUrls
import o.IconSource

class WriteAPostUrl(private val source: IconSource) : Function0<Any> {
    override fun invoke(): Any {
        return AssetUrls.resolve(source.path, AppEnvironment.context(), false)
    }

}
