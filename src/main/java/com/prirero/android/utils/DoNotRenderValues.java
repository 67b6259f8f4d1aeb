package com.prirero.android.utils;

/**
 * The marker value that tells MustacheRenderer to hand a template back unrendered.
 */
public final class DoNotRenderValues {
    public static final DoNotRenderValues INSTANCE = new DoNotRenderValues();

    private DoNotRenderValues() {
    }
}
