/*
 * Checks countThreadContext, prepareThreadContext and updateThreadContext for zero, one and three
 * ThreadContextElements. prepareThreadContext calls each element's updateThreadContext and returns
 * a state. Passing that state to updateThreadContext here restores the elements, and the log shows
 * the order of both steps. The state's shape depends on the count: a sentinel, the one element's
 * own value, or a state holding all three.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ThreadContextsTest {
    /**
     * Records each update and restore in call order.
     */
    private val log = mutableListOf<String>()

    /**
     * Inner so it can append to log; each instance makes its own key object, and because a context
     * keeps one element per key, a + b + c keeps all three.
     */
    private inner class Element(val name: String) : ThreadContextElement<String> {
        override val key: CoroutineContext.Key<*> = object : CoroutineContext.Key<Element> {}

        override fun updateThreadContext(context: CoroutineContext): String {
            log += "update $name"
            // The state names the element, so each restore shows whose value it received.
            return "state $name"
        }

        override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
            log += "restore $oldState"
        }
    }

    @Test
    fun noElementLeavesTheContextAlone() {
        val context = CoroutineName("plain")
        assertEquals(0, countThreadContext(context))
        val state = prepareThreadContext(context, null)
        // With no elements the state is the NO_THREAD_ELEMENTS sentinel, and restoring it calls
        // nothing.
        assertSame(NO_THREAD_ELEMENTS, state)
        updateThreadContext(context, state)
        assertEquals(emptyList<String>(), log)
    }

    @Test
    fun oneElementIsRestoredWithItsOwnState() {
        val element = Element("a")
        val context = CoroutineName("plain") + element
        // With exactly one element, the count is the element itself rather than the number 1.
        assertSame(element, countThreadContext(context))
        val state = prepareThreadContext(context, null)
        // The state is that element's own returned value, not a wrapper around it.
        assertEquals("state a", state)
        updateThreadContext(context, state)
        assertEquals(listOf("update a", "restore state a"), log)
    }

    @Test
    fun severalElementsAreUpdatedInOrderAndRestoredInReverse() {
        val context = Element("a") + Element("b") + Element("c")
        // With several elements, the count is the number of elements.
        assertEquals(3, countThreadContext(context))
        updateThreadContext(context, prepareThreadContext(context, null))
        // Restores run in reverse, each getting the value its own update returned.
        assertEquals(
            listOf("update a", "update b", "update c", "restore state c", "restore state b", "restore state a"),
            log,
        )
    }
}
