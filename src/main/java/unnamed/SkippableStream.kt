/*
 * Sequence that can also return its first count elements, or the elements left after skipping
 * count, as sequences.
 */
package unnamed

interface SkippableStream<out T> : Sequence<T> {

    /**
     * 返回包含原有stream中前[count]个元素的stream
     */
    fun take(count: Int): Sequence<T>

    /**
     * 返回丢弃原有stream中前[count]个元素后的剩余元素组成的stream
     */
    fun drop(count: Int): Sequence<T>
}
