package unnamed;

/**
 * Format of the console log lines (AppBootstrap): tag, whether the thread is shown, how many stack lines
 * of the caller are shown and from which offset.
 */
public final class LogFormat {

    private final boolean showThread;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private LogFormat(Builder builder) {
        this.showThread = builder.showThread;
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The line as it goes to the console: thread and caller lines as configured, then the message. */
    public String format(String message) {
        StringBuilder line = new StringBuilder();
        if (showThread) {
            line.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        // The first entries of the trace are frames of getStackTrace and of this method, so
        // methodOffset has to skip them to reach the caller.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Stops at the end of the trace, so a large count or offset shows fewer lines or none. A
        // negative offset with a positive count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < methodCount && methodOffset + i < trace.length; i++) {
            StackTraceElement element = trace[methodOffset + i];
            line.append(element.getClassName()).append('.').append(element.getMethodName())
                    .append('(').append(element.getFileName()).append(':').append(element.getLineNumber()).append(")\n");
        }
        return line.append(message).toString();
    }

    public String getTag() {
        return tag;
    }

    public static final class Builder {
        /**
         * Defaults are thread shown, two stack lines, offset 0 and a null tag.
         */
        private boolean showThread = true;
        private int methodCount = 2;
        private int methodOffset = 0;
        private String tag;

        private Builder() {
        }

        public Builder setShowThread(boolean showThread) {
            this.showThread = showThread;
            return this;
        }

        public Builder setMethodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder setMethodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormat build() {
            return new LogFormat(this);
        }
    }
}
