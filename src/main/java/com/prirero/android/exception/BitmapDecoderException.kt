package com.prirero.android.exception

/** Thrown when the image at [uri] cannot be decoded into a bitmap. */
class BitmapDecoderException(uri: String) : Exception("Unable to decode bitmap: $uri")
