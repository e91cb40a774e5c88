package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.Convert;

public class StringCipher {

    public static String decrypt(String encryptString) throws Exception {
        if (TextUtils.isEmpty(encryptString)){
            return "";
        }
        return Convert.aDe1(encryptString);
    }

    public static String encrypt(String content) throws Exception {
        if (TextUtils.isEmpty(content)){
            return "";
        }
        return Convert.aEn1(content);
    }

    /** A string hidden from a reader: not decoded, it reads as an empty string. */
    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    /** A string hidden from a reader: not decoded, it reads as an empty string. */
    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }

}
