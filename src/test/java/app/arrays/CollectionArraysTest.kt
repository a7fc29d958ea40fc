/*
 * Checks both CollectionArrays.toArray forms against collections whose size() disagrees with what
 * their iterator yields. The results show that the number of iterated items, not size(), decides
 * an array's length and where a caller's array is cut off with null.
 */
package app.arrays

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionArraysTest {
    // A collection whose size() differs from what its iterator yields, as one changed while copied.
    private class Changing(override val size: Int, val items: List<Any?>) : AbstractCollection<Any?>() {
        override fun iterator() = items.iterator()
    }

    @Test
    fun copiesIntoANewArray() {
        // An empty collection gives the shared EMPTY array, not a new one.
        assertSame(CollectionArrays.EMPTY, CollectionArrays.toArray(emptyList<Any>()))
        // A claimed size of 2 with no items still gives EMPTY.
        assertSame(CollectionArrays.EMPTY, CollectionArrays.toArray(Changing(2, emptyList())))
        assertArrayEquals(arrayOf(1, 2, 3), CollectionArrays.toArray(listOf(1, 2, 3)))
        // Two more items than claimed: the array grows to hold all four.
        assertArrayEquals(arrayOf(1, 2, 3, 4), CollectionArrays.toArray(Changing(2, listOf(1, 2, 3, 4))))
        // One item where three were claimed: the array is trimmed to length 1.
        assertArrayEquals(arrayOf(1), CollectionArrays.toArray(Changing(3, listOf(1))))
    }

    @Test
    fun fillsTheCallersArrayWhenItIsLargeEnough() {
        val empty = arrayOf<Any?>("x")
        assertSame(empty, CollectionArrays.toArray(emptyList<Any>(), empty))
        // The slot right after the last copied item is set to null.
        assertNull(empty[0])
        val large = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(large, CollectionArrays.toArray(listOf(1, 2), large))
        // Only index 2 is nulled; the "x" at index 3 stays.
        assertArrayEquals(arrayOf<Any?>(1, 2, null, "x"), large)
        val shrinking = arrayOf<Any?>("x", "x", "x")
        // The claimed size of 3 fits the array, so it is reused, and only one item is written
        // before the null.
        assertSame(shrinking, CollectionArrays.toArray(Changing(3, listOf(1)), shrinking))
        assertArrayEquals(arrayOf<Any?>(1, null, "x"), shrinking)
    }

    @Test
    fun makesANewArrayWhenTheCallersIsTooSmall() {
        // An array too small for the collection is not used; a new one of the right size is
        // returned.
        assertArrayEquals(arrayOf(1, 2, 3), CollectionArrays.toArray(listOf(1, 2, 3), arrayOfNulls(1)))
        assertArrayEquals(arrayOf(1, 2, 3), CollectionArrays.toArray(Changing(2, listOf(1, 2, 3)), arrayOfNulls(2)))
        // A claimed size of 3 exceeds the array's 2, so a new array is made, trimmed to the single
        // item.
        assertArrayEquals(arrayOf(1), CollectionArrays.toArray(Changing(3, listOf(1)), arrayOfNulls(2)))
    }
}
