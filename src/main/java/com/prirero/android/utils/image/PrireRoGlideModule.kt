package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import java.io.InputStream
import o.AppGlideModule
import o.DefaultHttpProvider
import o.GlideBuilder
import o.RequestOptions
import o.RequestOptionsFactoryImpl
import o.StringStreamLoader

class PrireRoGlideModule : AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean = false

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.defaultRequestOptionsFactory = RequestOptionsFactoryImpl(
            RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888) as RequestOptions
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        registry.read(
            String::class.java,
            InputStream::class.java,
            StringStreamLoader.Factory(DefaultHttpProvider.provide())
        )
    }
}
