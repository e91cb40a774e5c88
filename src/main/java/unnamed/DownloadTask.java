/*
 * Runs one update download as a Runnable. run resolves the target file through the request's
 * reporter and lets the request's statistics check whether it already exists; otherwise it
 * registers the file, signals start and calls the subclass's saveContent. Start, progress, success
 * and error events are posted to the main handler and reach the callback only if one is still set
 * when they run. A static map shared by all tasks records the file each active task writes, so two
 * tasks cannot target one path at once.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class DownloadTask implements Runnable {

    private DownloadCallback callback;
    /**
     * Maps each active task to its target file; an entry is added by registerDownload and removed
     * on success or error.
     */
    private static Map<DownloadTask, File> downloadingFiles = new HashMap<>();
    public UpdateInfo item;
    public AdLoaderBuilder request;

    /**
     * Static accessor used by the posted runnables to read the callback at run time, so a callback
     * cleared after posting suppresses the event.
     */
    public static DownloadCallback getCallback(DownloadTask task) {
        return task.callback;
    }

    private void registerDownload(File file) {
        // containsValue compares files with File.equals, that is by path; a second task for the
        // same path throws here, and run catches this and reports it through notifyError.
        if (downloadingFiles.containsValue(file)) {
            throw new RuntimeException(String.format("You can not download the same file using multiple download tasks simultaneously，the file path is %s", file.getAbsolutePath()));
        }
        downloadingFiles.put(this, file);
    }

    public static Map getDownloadingFiles() {
        return downloadingFiles;
    }

    public final void notifyError(final Throwable throwable) {
        // With no callback the map entry is dropped at once; with one, it is dropped only after
        // onError has run on the main thread.
        if (callback == null) {
            getDownloadingFiles().remove(this);
            return;
        }

        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Rechecked because setCallback(null) may run between posting and execution.
                if (getCallback(DownloadTask.this) == null) {
                    return;
                }
                getCallback(DownloadTask.this).onError(throwable);
                getDownloadingFiles().remove(DownloadTask.this);
            }
        });
    }

    public final void notifyStart() {
        if (callback == null) {
            return;
        }

        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getCallback(DownloadTask.this) == null) {
                    return;
                }
                getCallback(DownloadTask.this).onStart();
            }
        });
    }

    public final void notifyProgress(final long current, final long total) {
        if (callback == null) {
            return;
        }

        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getCallback(DownloadTask.this) == null) {
                    return;
                }
                getCallback(DownloadTask.this).onProgress(current, total);
            }
        });
    }

    public final void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public final void setRequest(AdLoaderBuilder request) {
        this.request = request;
    }

    public final void setItem(UpdateInfo item) {
        this.item = item;
    }

    public abstract void saveContent(String downloadUrl, File file) throws Exception;

    public final void notifySuccess(final File file) {
        try {
            // Statistics are released before success is reported; if releasing throws, the task
            // reports an error instead and sends no success events.
            request.getStatistics().release();
        } catch (Exception e) {
            notifyError(e);
            return;
        }
        if (callback == null) {
            getDownloadingFiles().remove(this);
            return;
        }
        MainThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getCallback(DownloadTask.this) == null) {
                    return;
                }
                // onDownloaded precedes onComplete here, whereas the existing-file path in run
                // calls only onComplete.
                getCallback(DownloadTask.this).onDownloaded(file);
                getCallback(DownloadTask.this).onComplete(file);
                getDownloadingFiles().remove(DownloadTask.this);
            }
        });
    }

    @Override
    public final void run() {
        try {
            // isLoaded chooses between the id-based lookup and the plain cache-file lookup for the
            // item.
            final File file = request.isLoaded() ? request.getReporter().getCacheFileById(item) : request.getReporter().getCacheFile(item);
            request.getStatistics().setup(item, file);
            // the file is already present, no download needed
            if (request.getStatistics().runIfFileExists()) {
                MainThreadUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(DownloadTask.this) == null) {
                            return;
                        }
                        // This path never registered the file, so there is no map entry to remove.
                        getCallback(DownloadTask.this).onComplete(file);
                    }
                });
                return;
            }
            registerDownload(file);
            notifyStart();
            String downloadUrl = item.getUpdateUrl();
            // Creates missing parent directories; the boolean result of mkdirs is ignored.
            file.getParentFile().mkdirs();
            // Any exception from saveContent, or from an earlier step such as a duplicate
            // registration, is caught below and passed to notifyError.
            saveContent(downloadUrl, file);
        } catch (Throwable e) {
            notifyError(e);
        }
    }
}
