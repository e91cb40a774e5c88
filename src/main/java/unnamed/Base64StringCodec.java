/*
 * Converts text to and from a Base64 string and passes the raw bytes through ByteCodec in between.
 * encode turns the text into bytes with a decoded charset name, transforms them with
 * ByteCodec.encode and then Base64-encodes the result. decode undoes the same steps in reverse
 * order. Both return null when the charset name is not supported.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * BASE64加解密
 */
public class Base64StringCodec {

    public static String encode(String txt) {
        try {
            byte[] bytes = encrypt(txt.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String decode(String txt) {
        try {
            byte[] bytes = decrypt(Base64.decode(txt, Base64.DEFAULT));
            return new String(bytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] decrypt(byte[] bytes) {
        return ByteCodec.decode(bytes);
    }

    public static byte[] encrypt(byte[] bytes) {
        // The extra argument 1 goes to ByteCodec unchanged, while decrypt calls the one-argument
        // ByteCodec.decode.
        return ByteCodec.encode(bytes, 1);
    }


    public static void printSample(String[] args) {
        final String data = StringDecoder.decode(new byte[]{}, new byte[]{});
        System.out.println(decode(data));
    }

}
