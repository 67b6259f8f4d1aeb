/*
 * Subclasses NativeCallFunction so that the data passed to invokeJsCallback is captured instead of
 * reaching a web view. The call's uri is built with ActionFactory from a nativecall map, and it is
 * run with no fragment and no current event.
 */
package com.prirero.android.partb

import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.functions.NativeCallFunction
import common.ActionFactory
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A `nativecall` from a web view answers its callback; what it hands the callback is kept here. */
@RunWith(RobolectricTestRunner::class)
class NativeCallFunctionTest {
    /**
     * The uri is set in init from the action map, so execute() sees the params given to the
     * constructor.
     */
    private class Call(params: Map<String, Any?>) : NativeCallFunction() {
        var answer: String? = null

        init {
            setUri(ActionFactory.fromMap(mapOf("method" to "nativecall", "params" to params)).uri)
        }

        override fun invokeJsCallback(fragment: WebViewNavFragment?, callback: String?, data: String?, blockReplacement: Boolean) {
            answer = data
        }
    }

    @Test
    fun eventIdCallWithNoEventLoadedAnswersEmpty() {
        ServiceLocator.eventHolder().event = null
        // The call has an empty name and callback cb; with no event loaded, the captured data is
        // the empty string, not null.
        val call = Call(mapOf("name" to "", "callback" to "cb"))
        call.execute(null)
        assertEquals("", call.answer)
    }
}
