/*
 * Small collection helpers: a null-skipping add, compacting a list for read-only use,
 * element-to-index maps, and hash collections presized through capacityFor.
 */
package app.util

inline fun <T> MutableCollection<T>.addIfNotNull(obj: T?) {
    if (obj != null) add(obj)
}

private fun capacityFor(elementCount: Int): Int {
    // Example: 9 elements give 9 + 3 + 1 = 13. This adds about a third so the count stays under
    // the default 0.75 load factor. Counts below 3 get capacity 3.
    return if (elementCount >= 3) elementCount + elementCount / 3 + 1 else 3
}

/**
 * Empty and single-element lists are replaced by new listOf results. Larger lists are trimmed and
 * returned as the same object, so later changes to the ArrayList show through.
 */
inline fun <T> ArrayList<T>.toReadOnly(): List<T> = when (this.size) {
    0 -> listOf()
    1 -> listOf(this[0])
    else -> {
        this.trimToSize()
        this
    }
}

inline fun <K> Iterable<K>.associateWithIndex(): Map<K, Int> {
    val result = LinkedHashMap<K, Int>()
    var index = 0
    for (element in this) {
        // A repeated element ends up with its last index but keeps its first position, because
        // LinkedHashMap keeps insertion order when a key is reassigned.
        result[element] = index
        index++
    }
    return result
}

fun <K, V> newHashMap(elementCount: Int): HashMap<K, V> {
    return HashMap(capacityFor(elementCount))
}

fun <E> newHashSet(elementCount: Int): HashSet<E> {
    return HashSet(capacityFor(elementCount))
}

fun <E> newLinkedHashSet(elementCount: Int): LinkedHashSet<E> {
    return LinkedHashSet(capacityFor(elementCount))
}
