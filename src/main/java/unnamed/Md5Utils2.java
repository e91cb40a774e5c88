/*
 * Computes hex digests of strings and of file contents with a digest algorithm named by a decoded
 * string. md5 and md5Short hash the string's default-charset bytes and turn them into hex through
 * toHexString, which builds two characters per byte from the HEX_CHARS table. fileMd5 maps the
 * file read-only and formats the digest through BigInteger.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils2 {
    private static final String[] HEX_CHARS = {};


    /**
     * The input is copied before hashing, so if the digest step fails the original text is
     * returned instead of a hash. A null input fails at the copy and yields null.
     */
    public static String md5(String str) {
        String result = null;
        try {
            result = new String(str);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            byte[] bytes = md.digest(result.getBytes());
            result = toHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Bytes are signed, so negative values are shifted into 0..255. For example, -1 becomes 255,
     * which selects HEX_CHARS[15] twice (high and low nibble).
     */
    private static String byteToHex(byte b) {
        int value = b;
        if (value < 0) {
            value += 256;
        }

        return HEX_CHARS[value / 16] + HEX_CHARS[value % 16];
    }


    /**
     * 取 MD5 十六进制串的中间 16 位，失败时返回原字符串
     */
    public static String md5Short(String str) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            byte[] bytes = md.digest(str.getBytes());
            md5 = toHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a 32-character hex result is trimmed, keeping characters 8 through 23 (16
        // characters). A failed digest returns the input unchanged.
        if (md5 != null && md5.length() == 32) {
            String padPrefix = md5.substring(8, 24);
            return padPrefix;
        } else {
            return str;
        }
    }

    /**
     * 计算文件内容的摘要（十六进制）
     */
    public static String fileMd5(File file) {
        String fileMd5str = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Maps the whole file at once. Any failure, including a missing file, leaves the
            // result null after the stack trace is printed.
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            md.update(byteBuffer);
            // The signum of 1 keeps the value positive, and %032x zero-pads it, so leading zero
            // bytes that BigInteger would drop still appear in the hex.
            fileMd5str = String.format("%032x", new BigInteger(1, md.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released whether hashing succeeds or
            // throws.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return fileMd5str;
    }
}
