package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import app.BoundedCache;

public final class zak extends BoundedCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
