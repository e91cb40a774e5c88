/*
 * Builds Lazy values directly from the standard library's internal lazy implementations, which the
 * file-level suppression makes reachable. Each function only chooses an implementation and hands
 * over the Initializer2 and, where given, the lock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.LazyThreadSafetyMode
import kotlin.SafePublicationLazyImpl
import kotlin.SynchronizedLazyImpl
import kotlin.UnsafeLazyImpl

public fun <T> synchronizedLazy(lock: Any?, initializer: Initializer2<T>): Lazy<T> =
    SynchronizedLazyImpl(initializer, lock)

@Suppress("NOTHING_TO_INLINE")
public inline fun <T> synchronizedLazy(initializer: Initializer2<T>): Lazy<T> =
    SynchronizedLazyImpl(initializer)

/**
 * Each LazyThreadSafetyMode value maps to exactly one implementation, so the when needs no else
 * branch.
 */
public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: Initializer2<T>): Lazy<T> =
    when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }
