/*
 * Hands decoded slides to the fragment for display; the cast is unchecked, so null map values
 * still pass through.
 */
package com.prirero.android.fragments

class SlidesDisplayer(private val fragment: CarouselNavFragment) : Function1<List<Map<String, Any?>>, Unit> {
    override fun invoke(slides: List<Map<String, Any?>>) {
        @Suppress("UNCHECKED_CAST") fragment.displaySlides(slides as List<Map<String, Any>>)
    }
}
