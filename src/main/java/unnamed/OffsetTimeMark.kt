package unnamed

import kotlin.time.ExperimentalTime

// A time mark shifted from [baseMark] by [offsetNanos].
@ExperimentalTime
internal class OffsetTimeMark(val baseMark: TimeMark, val offsetNanos: Long) : TimeMark {
    override fun plusNanos(nanos: Long): TimeMark = OffsetTimeMark(baseMark, DurationMath.add(offsetNanos, nanos))
    override fun elapsedNanos(): Long = DurationMath.adjust(baseMark.elapsedNanos(), offsetNanos)
}
