/*
 * Copies a collection's elements into an array by walking its iterator, sizing the array from the
 * reported size but growing it or trimming it when the iterator yields more or fewer elements than
 * that. The one-argument form always returns a fresh array, or the shared EMPTY array for empty
 * input. The two-argument form reuses the caller's array when it is big enough, otherwise
 * allocates one with the same component type, and marks the end of the copied elements with a
 * null.
 */
package app.arrays

object CollectionArrays {
    fun toArray(collection: Collection<*>): Array<Any?> {
        // Estimate size of array; be prepared to see more or fewer elements
        val size = collection.size
        if (size == 0) return EMPTY
        val it = collection.iterator()
        // A collection that reports a size but yields nothing also gets the shared empty array.
        if (!it.hasNext()) return EMPTY
        var i = 0
        var r = arrayOfNulls<Any?>(size)
        while (true) {
            r[i++] = it.next()
            if (i >= r.size) {
                // We ran out of space in the array
                if (!it.hasNext()) return r
                // Otherwise grow the array by 50%
                var newCapacity = (i * 3 + 1) ushr 1
                // overflow-conscious code
                if (newCapacity <= i) {
                    // check if overflow occurred
                    if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                    newCapacity = MAX_ARRAY_SIZE
                }
                // Growth is about 50%: with 4 slots filled the new capacity is (4*3+1) ushr 1 = 6,
                // and when the computed capacity does not exceed i it is capped at MAX_ARRAY_SIZE.
                r = r.copyOf(newCapacity)
            } else if (!it.hasNext()) {
                // The iterator ended early, so the array is trimmed to the i elements actually
                // copied.
                return r.copyOf(i)
            }
        }
    }

    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // For an empty collection the caller's array is returned, with null written at index 0
            // when it has room.
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        var i = 0
        @Suppress("UNCHECKED_CAST")
        val initialArray = if (size <= array.size) {
            array
        } else {
            // The new array is created by reflection with the caller's runtime component type, so
            // a typed array such as String[] keeps its type.
            java.lang.reflect.Array.newInstance(
                array.javaClass.componentType,
                size
            ) as Array<Any?>
        }
        var r = initialArray
        while (true) {
            r[i++] = it.next()
            if (i >= r.size) {
                // We ran out of space in the array
                if (!it.hasNext()) break
                // Otherwise grow the array by 50%
                var newCapacity = (i * 3 + 1) ushr 1
                // overflow-conscious code
                if (newCapacity <= i) {
                    // check if overflow occurred
                    if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                    newCapacity = MAX_ARRAY_SIZE
                }
                r = r.copyOf(newCapacity)
            } else if (!it.hasNext()) {
                if (r === array) {
                    // The caller's array keeps its own instance, and a null just after the last
                    // copied element marks where the data ends; a grown copy is trimmed instead.
                    array[i] = null
                } else {
                    r = r.copyOf(i)
                }
                break
            }
        }
        return r
    }

    private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2
    /**
     * Shared zero-length array returned for empty collections.
     */
    val EMPTY: Array<Any?> = arrayOf()
}
