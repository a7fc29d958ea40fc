/*
 * Sets and restores per-thread state for every ThreadContextElement in a coroutine context.
 * countThreadContext folds the context to 0, the single such element, or a count of them.
 * prepareThreadContext takes that result (or computes it), calls updateThreadContext on each
 * element and returns the saved old values: NO_THREAD_ELEMENTS, the lone element's old value, or a
 * ThreadState. That returned value must be passed to updateThreadContext with the same context,
 * which hands each saved value back to its element's restoreThreadContext.
 */
package app.coroutine

import app.common.Symbol
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

@Suppress("UNCHECKED_CAST")
fun updateThreadContext(context: CoroutineContext, oldState: Any?) {
    // No element changed any thread state, so there is nothing to restore.
    if (oldState === NO_THREAD_ELEMENTS) return
    // Saved values are undone in reverse of the order they were set; any other oldState is the
    // single element's saved value, and that element is found again with ElementFinder.
    if (oldState is ThreadState) {
        // Restore the elements in reverse order
        for (i in oldState.elements.size - 1 downTo 0) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
        return
    }
    // slow-path
    (context.fold(null, ElementFinder) as ThreadContextElement<Any?>)
        .restoreThreadContext(context, oldState)
}

fun countThreadContext(context: CoroutineContext): Any {
    return context.fold(0, ElementCounter)!!
}

@Suppress("UNCHECKED_CAST", "IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is taken as an earlier count-or-element result, which skips the counting
    // fold.
    val countOrElement = oldState ?: countThreadContext(context)
    if (countOrElement === 0)
        return NO_THREAD_ELEMENTS

    if (countOrElement is Int) {
        // Several elements: a ThreadState is created from the count and filled by one more fold.
        return context.fold(ThreadState(context, countOrElement), ElementValueCollector)
    }
    else {
        (countOrElement as ThreadContextElement<Any?>)
        // A single element's own returned value serves as the whole saved state.
        return countOrElement.updateThreadContext(context)
    }
}

// Yields the single thread context element, or the number of such elements when there are several
internal object ElementCounter : Function2<Any?, Element, Any?> {
    /**
     * Starting from 0, the first element replaces the 0 with itself; the second finds a non-Int,
     * treats it as 1 and yields 2; a third yields 3.
     */
    override fun invoke(countOrElement: Any?, element: Element): Any? {
        return when {
            element is ThreadContextElement<*> -> {
                val count = countOrElement as? Int ?: 1
                if (count == 0) element else count + 1
            }
            else -> countOrElement
        }
    }
}
/**
 * Fills the parallel values and elements arrays in fold order, advancing index once per thread
 * context element, so the restore loop can walk them backwards.
 */
private object ElementValueCollector : Function2<ThreadState, Element, ThreadState> {
    override fun invoke(state: ThreadState, element: Element): ThreadState {
        when (element) {
            is ThreadContextElement<*> -> {
                @Suppress("UNCHECKED_CAST")
                val threadElement = element as ThreadContextElement<Any?>
                val value = threadElement.updateThreadContext(state.context)
                state.values[state.index] = value
                state.elements[state.index++] = threadElement
            }
        }
        return state
    }
}
/**
 * Keeps the first ThreadContextElement met during the fold and ignores every later element.
 */
private object ElementFinder : Function2<ThreadContextElement<*>?, Element, ThreadContextElement<*>?> {
    override fun invoke(found: ThreadContextElement<*>?, element: Element): ThreadContextElement<*>? {
        return when {
            found != null -> found
            element is ThreadContextElement<*> -> element
            else -> null
        }
    }
}
