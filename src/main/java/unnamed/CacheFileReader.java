/*
 * Opens a cached HTTP response body for a URL. Each cache entry is two files in the directory,
 * named by the MD5 hex of the URL plus ".0" for the headers and ".1" for the body. If any header
 * line mentions both Content-Encoding and gzip, the body is returned through an Okio gzip stream
 * that decompresses as it reads. Otherwise the raw file stream is returned.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

public class CacheFileReader {
    private static final int INDEX_HEADERS = 0;
    private static final int INDEX_BODY = 1;

    public static InputStream openCachedBody(File directory, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // For example, any URL maps to a 32-character lowercase hex key K, giving the files K.0
        // and K.1.
        final String key = ByteString.encodeUtf8(url.toString()).md5().hex();
        boolean isGzip = false;
        File headerFile = new File(directory.getAbsolutePath(), key + "." + INDEX_HEADERS);
        File contentFile = new File(directory.getAbsolutePath(), key + "." + INDEX_BODY);
        // Both halves of an entry must exist, so a lone header or body file gives null.
        if (!headerFile.exists() || !contentFile.exists()) {
            return null;
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader(headerFile), 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Content-Encoding")
                        && line.contains("gzip")) {
                    isGzip = true;
                    break;
                }
            }
            reader.close();

            InputStream is = new FileInputStream(contentFile);
            if (!isGzip) {
                return is;
            }
            is.close();

            Source fileSource = Okio.source(contentFile);
            GzipSource gzipSource = new GzipSource(fileSource);
            return Okio.buffer(gzipSource).inputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null for an empty URL, a missing file or any read error. Callers own and must
        // close a returned stream.
        return null;
    }
}
