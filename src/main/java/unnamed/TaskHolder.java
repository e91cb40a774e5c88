/*
 * Extends AdEventSink with access to the current AdLoaderListener.
 */
package unnamed;

public interface TaskHolder extends AdEventSink {

    // 获取当前广告操作
    AdLoaderListener getTask();
}
