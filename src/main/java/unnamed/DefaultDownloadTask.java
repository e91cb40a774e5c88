package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.lzh.framework.updatepluginlib.impl.HttpException;

/** Downloads the update's package over HttpURLConnection, reporting progress. */
public class DefaultDownloadTask extends DownloadTask {

    @Override
    public void saveContent(String downloadUrl, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        connection.setConnectTimeout(10000);
        connection.setRequestMethod("GET");
        int code = connection.getResponseCode();
        // Only 2xx counts. Any other status closes the connection and throws before the target
        // file is opened, so an existing file is left untouched.
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new HttpException(code, connection.getResponseMessage());
        }
        // -1 when the server sends no length, and then progress calls get total = -1.
        long total = connection.getContentLength();
        long current = 0;
        InputStream in = connection.getInputStream();
        // Truncates the file. A read that fails part-way leaves a partial file.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                current += length;
                notifyProgress(current, total);
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
        // Reported only after the streams are closed, so listeners see the complete file.
        notifySuccess(file);
    }
}
