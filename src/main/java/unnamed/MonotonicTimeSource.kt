/*
 * Measures nanoseconds elapsed since this object was initialized, using System.nanoTime. Readings
 * and marks pass through TimeSource.iilIIlIlI, and TimeMath combines stored readings with offsets
 * or with the current elapsed time.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.time.ExperimentalTime

@SinceKotlin("1.3")
@ExperimentalTime
internal object MonotonicTimeSource : TimeSource {
    /**
     * Captured once, when the object is initialized, so every reading is relative to that moment
     * and not to the raw clock.
     */
    private val startNanos = System.nanoTime()
    private fun elapsedNanos(): Long = System.nanoTime() - startNanos

    override fun toString(): String = "TimeSource(System.nanoTime())"
    override fun markNow(): TimeMark = TimeSource.iilIIlIlI.IIIi(read())

    fun read(): Long = TimeSource.iilIIlIlI.Iiil1lI(elapsedNanos())
    fun plusNanos(timeMark: Long, nanos: Long): Long = TimeSource.iilIIlIlI.Iiil1lI(TimeMath.sum(timeMark, nanos))
    fun readElapsedNanos(timeMark: Long): Long = TimeMath.difference(elapsedNanos(), timeMark)
}
