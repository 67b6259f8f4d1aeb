package com.prirero.android.homefeed

import o.AppEnvironment
import o.AssetUrls
import o.BooleanCallback
import o.IconSource
import o.LoadRequest

class WriteAPostIconListener(private val source: IconSource,
                             private val callback: BooleanCallback) : LoadRequest.Listener {
    /**
     * Cancel and start are ignored; only onError can change the icon.
     */
    override fun onCancel(request: LoadRequest) {

    }

    override fun onStart(request: LoadRequest) {

    }

    /**
     * Nothing changes while the source still reports it is loading.
     */
    override fun onError() {
        // Switch to the placeholder icon unless it is already in use
        if (!source.isLoading && !WriteAPostBlockHelper.getIcon(
                        callback
                ).contains("icon.nophoto/file.png")
        ) {
            WriteAPostBlockHelper.setIcon(
                    callback, AssetUrls.resolve("icon.nophoto/file.png", AppEnvironment.context(), false)
            )
        }
    }

}
