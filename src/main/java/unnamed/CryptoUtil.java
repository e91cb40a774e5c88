/*
 * Symmetric string encryption helpers. encrypt turns UTF-8 text into NO_WRAP Base64 and decrypt
 * reverses it. Both methods first force the key and IV to exactly 16 characters with
 * adjustKeyLength. Both take the key algorithm and the transformation from the same StringDecoder
 * calls, which decrypt needs in order to undo encrypt.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * 调整密钥或IV的长度：不足 16 位时在前面补足，超过 16 位时截取前 16 位。
     *
     * @param key 要调整的字符串。
     * @return 返回调整后的字符串。
     */
    private static String adjustKeyLength(String key) {
        // 如果需要填充
        if (key.length() - 16 < 0) {
            // Pads at the front: for key "abc" (length 3) the loop runs 16 - 3 = 13 times
            // appending the decoded filler, then "abc" is appended; a 20-character key is cut to
            // its first 16, and a null key throws.
            StringBuilder paddedKey = new StringBuilder("");
            for (int i = 0; i < -(key.length() - 16); i++) {
                paddedKey.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            paddedKey.append(key);
            key = paddedKey.toString();
        } else if (key.length() - 16 > 0) { // 如果需要截断
            key = key.substring(0, 16);
        }
        return key;
    }


    /**
     * 加密字符串
     *
     * @param content 待加密的内容
     * @param key     加密密钥，会先调整为 16 位
     * @param iv      初始化向量（IV），会先调整为 16 位
     * @return 加密后并Base64编码的字符串
     */
    public static String encrypt(String content, String key, String iv) throws Exception {
        iv = adjustKeyLength(iv);
        key = adjustKeyLength(key);

        // Key and IV bytes use the platform default charset while the content uses UTF-8; the 16
        // counted by adjustKeyLength are characters, not bytes.
        byte[] raw = key.getBytes();
        String keyspec = StringDecoder.decode(new byte[]{}, new byte[]{});
        SecretKeySpec skeySpec = new SecretKeySpec(raw, keyspec);
        String cipherinstance = StringDecoder.decode(new byte[]{}, new byte[]{});
        Cipher cipher = Cipher.getInstance(cipherinstance);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));

        // 使用Base64编码加密数据，便于存储或传输
        return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8).trim();
    }

    /**
     * 解密字符串
     *
     * @param encryptedContent Base64编码的加密字符串
     * @param key              解密密钥，会先调整为 16 位
     * @param iv               初始化向量（IV），会先调整为 16 位
     * @return 解密后的明文字符串
     */
    public static String decrypt(String encryptedContent, String key, String iv) throws Exception {
        // The IV and key go through the same adjustment as in encrypt, so the same inputs give the
        // same 16-character values in both directions.
        iv = adjustKeyLength(iv);
        key = adjustKeyLength(key);


        byte[] raw = key.getBytes();
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        SecretKeySpec skeySpec = new SecretKeySpec(raw, str);
        String cipherinstance = StringDecoder.decode(new byte[]{}, new byte[]{});
        Cipher cipher = Cipher.getInstance(cipherinstance);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

        // Base64解码加密数据
        byte[] decoded = Base64.decode(encryptedContent, Base64.DEFAULT);
        // doFinal may throw when the bytes were not produced with the same key, IV and
        // transformation; any such exception reaches the caller, as the method declares throws
        // Exception.
        byte[] original = cipher.doFinal(decoded);
        return new String(original, StandardCharsets.UTF_8);
    }
}
