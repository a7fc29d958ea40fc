package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** The elements that prepareThreadContext updated, each with the value it returned, in order. */
class ThreadState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    /**
     * Next free slot: entries below it are filled, in update order.
     */
    var index = 0
}
