/*
 * Singleton wrapper that encrypts and decrypts strings with a cipher transformation, key
 * algorithm, key and IV all supplied by the caller. Encryption returns the ciphertext as Base64
 * text. Decryption reverses it, and on any failure it reports the problem to the registered
 * AdService and returns null instead of throwing.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AES加密和解密方法
 */
public class AesCipher {
    private AesCipher() {
    }

    private static AesCipher instance;

    public static AesCipher getInstance() {
        // Lazily creates the single instance on the first call.
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * encrypt 加密
     *
     * @param data   原始字符串（待加密）
     * @param keyStr 秘钥
     */
    public String encrypt(String data, String keyStr, String iv, String cipherTypeName, String secretKeyName) throws Exception {
        // Null or empty input short-circuits to "" before any cipher is created.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        Cipher enCipher = Cipher.getInstance(cipherTypeName);
        // Key and IV bytes come from the platform default charset, and their lengths must suit the
        // chosen algorithm, otherwise init throws.
        byte[] enCodeFormat = keyStr.getBytes();
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, secretKeyName);
        IvParameterSpec param = new IvParameterSpec(iv.getBytes());
        enCipher.init(Cipher.ENCRYPT_MODE, key, param);

        byte[] encryptedData = enCipher.doFinal(data.getBytes(StandardCharsets.UTF_8.name()));

        // NO_WRAP keeps the Base64 text on one line, so the result can be sent as a single value.
        return new String(Base64.encode(encryptedData, Base64.NO_WRAP), StandardCharsets.UTF_8.name()).trim();
    }

    /**
     * decrypt 解密
     *
     * @param data   待解密的数据
     * @param keyStr 秘钥
     */
    public String decrypt(String data, String keyStr, String iv, String cipherTypeName, String secretKeyName) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            // The key bytes here use the charset named by the decoded string, not the default
            // charset that encrypt uses.
            byte[] cKeys = keyStr.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
            SecretKeySpec key = new SecretKeySpec(cKeys, secretKeyName);
            Cipher enCipher = Cipher.getInstance(cipherTypeName);
            IvParameterSpec param = new IvParameterSpec(iv.getBytes());
            enCipher.init(Cipher.DECRYPT_MODE, key, param);

            // Base64.DEFAULT decoding also accepts the unwrapped text that encrypt produces.
            byte[] encryptData = Base64.decode(data, Base64.DEFAULT);
            byte[] originalData = enCipher.doFinal(encryptData);
            return new String(originalData, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // Every failure, from bad Base64, padding or key setup, lands here. The error message
            // and the original input are sent to AdService when one is registered.
            final AdService service = ComponentRegistry.getInstance(AdService.class);

            if (service != null) {
                try {
                    final JSONObject obj = new JSONObject();
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
                    service.reportError(obj);
                } catch (JSONException ex) {
                }
            }
        }
        // This point is reached only after a failure, so callers get "" for empty input, plaintext
        // on success and null on error.
        return null;
    }
}
