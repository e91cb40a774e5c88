/*
 * Converts strings to and from compressed bytes in two formats: a raw Deflater/Inflater stream and
 * a ZIP archive with one entry. Every conversion encodes or decodes text with the shared CHARSET.
 * Data packed here must therefore be unpacked with the matching method of this class. Empty input
 * and caught failures yield null instead of an exception.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 字符串压缩与解压
 *
 */
public class StringCompressor {

    /**
     * Decoded once at class load and used for every string-to-byte conversion in this class.
     */
    public static final String CHARSET = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * 压缩
     */
    public static byte[] deflate(final String string, final int level, final boolean noWrap) {
        // A null or empty string returns null, not an empty array.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            int i = 10;
            // The output buffer is the encoded length plus 10 plus a quarter of it rounded up; 100
            // bytes give 10 + 100 + 25 = 135. deflate writes at most this many bytes, and the
            // array is trimmed to the count it returns.
            byte[] output = new byte[i + string.getBytes(CHARSET).length +
                    new Double(Math.ceil(string.getBytes(CHARSET).length * 0.25f)).intValue()];
            Deflater compresser = new Deflater(level, noWrap);
            compresser.setInput(string.getBytes(CHARSET));
            // finish() has to come before deflate() so the whole stream is emitted in one call;
            // end() then releases the compressor's native resources.
            compresser.finish();
            int total = compresser.deflate(output);
            compresser.end();
            return Arrays.copyOf(output, total);
        } catch (IOException e) {
            // Reached when CHARSET is not a supported encoding; null is returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解压缩
     */
    public static String inflate(final byte[] bytes, final int level, final boolean noWrap) {
        // Null input returns null, and any exception while inflating also ends in null.
        if (bytes == null) {
            return null;
        }
        try {
            // noWrap must match the value used when deflating, otherwise the header check fails
            // and null is returned.
            Inflater inflater = new Inflater(noWrap);
            inflater.setInput(bytes);
            byte[] newLen = new byte[2955];
            // Only the bytes actually produced, as counted by inflate, are turned into the string.
            int resultLen = inflater.inflate(newLen);
            inflater.end();
            return new String(Arrays.copyOf(newLen, resultLen), CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用ZIP对字符串进行解压。
     */
    public static String unzip(byte[] bytes) {
        // Null input returns null; an IOException also returns null after its stack trace is
        // printed.
        if (bytes == null) {
            return null;
        }
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        ZipInputStream zis = null;
        try {
            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(bytes);
            zis = new ZipInputStream(bais);
            // Only the first entry is read; any further entries in the archive are ignored.
            zis.getNextEntry();
            int read;
            byte[] buffer = new byte[1024];
            while ((read = zis.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            return baos.toString(CHARSET);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // others.
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 使用ZIP对字符串进行压缩。
     */
    public static byte[] zip(String unZipString) {
        if (TextUtils.isEmpty(unZipString)) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        ZipOutputStream zos = null;
        try {
            bos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(bos);
            // The archive holds a single entry under a decoded name.
            zos.putNextEntry(new ZipEntry(StringDecoder.decode(new byte[] {}, new byte[] {})));
            zos.write(unZipString.getBytes(CHARSET));
            zos.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
            // A write error returns null before the partly written archive bytes are read.
            return null;
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // the archive is complete only after the stream is closed
        return bos.toByteArray();
    }
}
