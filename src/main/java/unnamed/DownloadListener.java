/*
 * Callbacks for one file download: start, byte progress, finished file, failure.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {

    void onStart();

    void onComplete(File file);

    void onProgress(long currentBytes, long totalBytes);

    void onError(Throwable throwable);
}
