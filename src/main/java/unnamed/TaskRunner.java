package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Runs ad tasks off the main thread, one at a time per tag (an ad position id): a task asked for while
 * another of the same tag is still open waits until {@link #removeTagAsync(String)} closes the tag.
 * Also keeps whether a reward video is on screen ({@link #setReady(boolean)}).
 */
public class TaskRunner {

    /** The one runner (Kotlin callers read {@code TaskRunner.instance}). */
    public static final TaskRunner instance = new TaskRunner();

    private final Set<String> openTags = new HashSet<>();
    private final Map<String, Runnable> deferred = new HashMap<>();
    private volatile boolean ready;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A null task is dropped without opening the tag. While the tag is open, a newer task replaces
     * any waiting one, so at most one task waits per tag.
     */
    public void runOrDeferAsync(String tag, Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            if (openTags.contains(tag)) {
                deferred.put(tag, task);
                return;
            }
            openTags.add(tag);
        }
        // Posted outside the lock, so the lock is not held during the hand-off.
        ThreadHelper.postToBackground(task);
    }

    /**
     * Passes the open tag to its waiting task if there is one. The tag is closed only when none
     * waits.
     */
    public void removeTagAsync(String tag) {
        Runnable next;
        synchronized (this) {
            next = deferred.remove(tag);
            if (next == null) {
                openTags.remove(tag);
            }
        }
        if (next != null) {
            ThreadHelper.postToBackground(next);
        }
    }
}
