package unnamed

@SinceKotlin("1.3")
public interface CoroutineStackFrame {
    /**
     * Returns the stack frame of the caller, or `null` if there is none.
     */
    public val callerFrame: CoroutineStackFrame?

    /**
     * Returns the [StackTraceElement] at this stack frame, or `null` if
     * there is no stack trace element associated with it.
     */
    public val stackTraceElement: StackTraceElement?
}
