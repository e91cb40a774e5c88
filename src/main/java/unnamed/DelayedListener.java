/*
 * Gives the delegate a response in every case: the constructor schedules a fallback on the main
 * thread, and onResponse both cancels that fallback and forwards to the delegate, so whichever
 * comes first is delivered.
 */
package unnamed;

/**
 * 在指定延迟后以传入的默认数据回调；若在此之前收到结果，则取消延迟回调并直接转发结果。
 * 延迟回调完成后会执行 setOnDone 设置的任务。
 */
public class DelayedListener<T> implements ResponseHandler<T> {
    private final ResponseHandler<T> delegate;
    private Runnable onDone;
    private final Runnable delayedTask;

    public DelayedListener(final ResponseHandler<T> delegate, int delay, final T data) {
        this.delegate = delegate;
        delayedTask = () -> runDelayed(data);
        ThreadHelper.postMainDelayed(delayedTask, delay);
    }

    private void runDelayed(T data) {
        onResponse(data);
        if (onDone != null)
            onDone.run();
    }

    @Override
    public void onResponse(T data) {
        // onResponse has no guard of its own, so every call reaches the delegate.
        ThreadHelper.cancelMain(delayedTask);
        if (delegate != null)
            delegate.onResponse(data);
    }

    public void setOnDone(Runnable runnable) {
        onDone = runnable;
    }
}
