/*
 * Lazily created singleton that instantiates task classes named by an AdLoaderBuilder through
 * reflection and runs them on the builder factory's executor. executeWithCallback wires a
 * DownloadTask with the UpdateInfo and a DownloadCallback holding both. executeSimple fires
 * onAdShown on a TaskEvents and then runs an Executable. A failed instantiation becomes a
 * RuntimeException naming the class.
 */
package unnamed;

/**
 * 启动 DownloadTask ,并且绑定 callback
 **/
public final class TaskExecutor {
    private static TaskExecutor downloaderFacade = null;

    private TaskExecutor() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static TaskExecutor getInstance() {
        if (downloaderFacade == null) {
            downloaderFacade = new TaskExecutor();
        }
        return downloaderFacade;
    }

    /**
     * 网络请求 启动下载任务
     **/
    public void executeWithCallback(UpdateInfo request, AdLoaderBuilder builder) {
        DownloadCallback downloadCallback = new DownloadCallback();
        downloadCallback.setBuilder(builder);
        downloadCallback.setRequest(request);
        DownloadTask downloadTask;
        try {
            // newInstance needs an accessible no-arg constructor; a class that is not a
            // DownloadTask fails the cast and is wrapped like any other failure.
            downloadTask = (DownloadTask) builder.getAdClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Could not create instance for %s", builder.getAdClass().getCanonicalName()), e);
        }
        downloadTask.setItem(request);
        downloadTask.setRequest(builder);
        downloadTask.setCallback(downloadCallback);
        // All setters run before execute, so the task sees its item, builder and callback when it
        // starts on the executor thread.
        builder.getFactory().getExecutor()
                .execute(downloadTask);
    }

    /**
     * 不用网络请求 直接启动下载任务
     **/
    public void executeSimple(AdLoaderBuilder builder) {
        TaskEvents taskCallback = new TaskEvents();
        taskCallback.attach(builder);
        // onAdShown fires before the task class is instantiated, so it has already fired if
        // instantiation then throws.
        taskCallback.onAdShown();
        Executable simpleTask;
        try {
            simpleTask = (Executable) builder.getTargetClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Could not create instance for %s", builder.getTargetClass().getCanonicalName()), e);
        }
        simpleTask.setBuilder(builder);
        simpleTask.setCallback(taskCallback);
        builder.getFactory().getExecutor()
                .execute(simpleTask);
    }

}
