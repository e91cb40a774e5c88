/*
 * Mutable holder for playback settings: timestamps, duration, title, a count, size, three flags
 * and an AdPositionConfig. Equality, hash and text form are all value-based and cover all ten
 * fields. Because equals and hashCode read mutable fields, changing an instance after using it as
 * a HashMap key or HashSet element makes later lookups miss it.
 */
package unnamed;

public class PlaybackState {

    private long timestamp;
    private long duration;
    private String title;
    private int count;
    private int width;
    private int height;
    /**
     * Being volatile, a write to this flag from one thread is visible to reads on other threads;
     * the other fields have no such guarantee.
     */
    private volatile boolean running;
    private boolean enabled;
    private boolean visible;
    /**
     * It takes part in equality and hashing through its own equals and hashCode.
     */
    private AdPositionConfig callback;

    /**
     * A subclass can override this to return false, so it is never equal to a plain PlaybackState;
     * that keeps equals symmetric.
     */
    public boolean canEqual(Object other) {
        return other instanceof PlaybackState;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setCallback(AdPositionConfig callback) {
        this.callback = callback;
    }

    public AdPositionConfig getCallback() {
        return callback;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlaybackState)) return false;
        final PlaybackState other = (PlaybackState) o;
        // The check is asked of the other object, so a subclass refusing equality makes both
        // a.equals(b) and b.equals(a) false.
        if (!other.canEqual((Object) this)) return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        if (this.getDuration() != other.getDuration()) return false;
        if (this.getCount() != other.getCount()) return false;
        if (this.getWidth() != other.getWidth()) return false;
        if (this.isRunning() != other.isRunning()) return false;
        if (this.isEnabled() != other.isEnabled()) return false;
        if (this.isVisible() != other.isVisible()) return false;
        if (this.getHeight() != other.getHeight()) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        // A null title equals only another null title; the callback below follows the same rule.
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$callback = this.getCallback();
        final Object other$callback = other.getCallback();
        if (this$callback == null ? other$callback != null : !this$callback.equals(other$callback)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded as result * 59 + value, in the same order equals compares them.
        // Booleans add 79 for true and 97 for false, and null objects add 43.
        final int PRIME = 59;
        int result = 1;
        final long $timestamp = this.getTimestamp();
        // The long is folded to an int by XOR-ing its high and low halves. For example, 2^32 + 5
        // gives 1 ^ (2^32 + 5) = 2^32 + 4, which casts to 4.
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        final long $duration = this.getDuration();
        result = result * PRIME + (int) ($duration >>> 32 ^ $duration);
        result = result * PRIME + this.getCount();
        result = result * PRIME + this.getWidth();
        result = result * PRIME + (this.isRunning() ? 79 : 97);
        result = result * PRIME + (this.isEnabled() ? 79 : 97);
        result = result * PRIME + (this.isVisible() ? 79 : 97);
        result = result * PRIME + this.getHeight();
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $callback = this.getCallback();
        result = result * PRIME + ($callback == null ? 43 : $callback.hashCode());
        return result;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRunning() {
        return running;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // The ten field values are joined with strings from StringDecoder, in the order timestamp,
        // duration, count, width, title, callback, running, enabled, visible, height. A null title
        // or callback prints as "null".
        return (StringDecoder.decode((new byte[] {}),new byte[]{})) + this.getTimestamp() + (StringDecoder.decode(
                (new byte[]{}),new byte[]{})) + this.getDuration() + (StringDecoder.decode((new byte[] {}),new byte[]{})) + this.getCount() + (StringDecoder.decode((new byte[] {}),new byte[]{})) + this.getWidth() + (StringDecoder.decode((new byte[] {}),new byte[]{})) + this.getTitle() + (StringDecoder.decode((new byte[] {}),new byte[]{})) +
                this.getCallback() + (StringDecoder.decode((new byte[] {}),new byte[]{})) + this.isRunning() + (StringDecoder.decode((new byte[] {}),new byte[]{})) + this.isEnabled() + (StringDecoder.decode((new byte[] {}),new byte[]{})) + this.isVisible() + (StringDecoder.decode((new byte[] {}),new byte[]{})) + this.getHeight() + (StringDecoder.decode(
                (new byte[]{}),new byte[]{}));
    }
}
