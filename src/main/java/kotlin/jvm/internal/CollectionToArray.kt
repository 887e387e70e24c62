/*
 * Copies a collection into an Object array following the toArray contract, while tolerating a size
 * that disagrees with what the iterator yields. a always returns an array it allocates, and b
 * fills the caller's array when that array is large enough. Both fill by iteration, growing the
 * array when more elements arrive than size promised and trimming when fewer do.
 */
@file:JvmName("e_2")

package kotlin.jvm.internal

/**
 * A shared zero-length result for empty collections, so that case allocates nothing.
 */
@JvmField
val a: Array<Any?> = arrayOf<Any?>()

fun a(collection: Collection<*>): Array<Any?> {
    var result: Array<Any?>
    val size1 = collection.size
    if (size1 == 0) return a

    val iterator = collection.iterator()
    // A positive size with an empty iterator, as when the collection changed, also yields the
    // shared empty array.
    if (!iterator.hasNext()) return a

    result = arrayOfNulls<Any>(size1)

    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) break

            // grow by roughly half, capped just below Int.MAX_VALUE
            var newSize = index * 3 + 1 ushr 1
            if (newSize <= index) {
                if (index >= 2147483645) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }

            val tmpResult = result.copyOf(newSize)
            result = tmpResult
        } else {
            // The iterator gave fewer elements than size reported, so the array is trimmed to the
            // count actually read.
            if (!iterator.hasNext()) {
                val tmpResult = result.copyOf(index)
                result = tmpResult
                break
            }
        }
    }
    return result
}

fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    var result = array
    val size1 = collection.size
    // Under toArray, a null after the last element marks the end in the caller's array, so an
    // empty collection nulls slot 0.
    if (size1 == 0) {
        if (result.isNotEmpty()) {
            result[0] = null
        }
        return result
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (result.isNotEmpty()) {
            result[0] = null
        }
        return result
    }

    // A too-small array is replaced by one of the same runtime component type, so a String array
    // stays a String array.
    result = if (size1 <= result.size) {
        result
    } else {
        @Suppress("UNCHECKED_CAST")
        java.lang.reflect.Array.newInstance(result.javaClass.componentType, size1) as Array<Any?>
    }

    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) break

            // grow by roughly half, capped just below Int.MAX_VALUE
            var newSize = index * 3 + 1 ushr 1
            if (newSize <= index) {
                if (index >= 2147483645) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }

            val tmpResult = result.copyOf(newSize)
            result = tmpResult
        } else {
            if (!iterator.hasNext()) {
                // Only the caller's array gets a null terminator. Copying 2 elements into an array
                // of 5 fills slots 0 and 1, nulls slot 2, and leaves slots 3 and 4 untouched. An
                // array allocated here is trimmed instead.
                if (result === array) {
                    result[index] = null
                } else {
                    val tmpResult = result.copyOf(index)
                    result = tmpResult
                }
                break
            }
        }
    }
    return result
}
