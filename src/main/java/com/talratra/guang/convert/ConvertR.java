package com.talratra.guang.convert;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5 padding, block by block) of strings, Base64 text.
 * The key argument is a Base64 X.509 public key or PKCS#8 private key; when it is empty or not a key,
 * this process's own key pair (made on first use) is used, so that what {@link #encryptByPublic} gives,
 * {@link #decryptByPrivate} reads back.
 */
public final class ConvertR {

    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private static KeyPair keyPair;

    private ConvertR() {
    }

    public static String encryptByPublic(String data, String publicKey) {
        try {
            PublicKey key = publicKey(publicKey);
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so plaintext is cut into chunks of
            // the modulus length minus 11. With a 2048-bit key that is 256 - 11 = 245 bytes per
            // chunk, and each chunk encrypts to 256 bytes.
            byte[] out = run(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8), blockBytes(key) - 11);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            // Any failure gives null instead of an exception, including null data.
            return null;
        }
    }

    public static String decryptByPrivate(String data, String privateKey) {
        try {
            PrivateKey key = privateKey(privateKey);
            // Decryption reads whole modulus-sized blocks, which matches the 256-byte blocks that
            // encryptByPublic writes for a 2048-bit key.
            byte[] out = run(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(data), blockBytes(key));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] run(int mode, Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk goes through its own doFinal, and the last chunk may be shorter. Empty input
        // skips the loop and gives empty output.
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }

    private static int blockBytes(Key key) {
        // The modulus length is rounded up to whole bytes, e.g. 2048 bits gives 256.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static PublicKey publicKey(String text) throws Exception {
        if (text != null && !text.isEmpty()) {
            try {
                return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(text)));
            } catch (Exception ignored) {
                // not a key: fall back to this process's pair
            }
        }
        return ownKeyPair().getPublic();
    }

    private static PrivateKey privateKey(String text) throws Exception {
        if (text != null && !text.isEmpty()) {
            try {
                return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(text)));
            } catch (Exception ignored) {
                // not a key: fall back to this process's pair
            }
        }
        return ownKeyPair().getPrivate();
    }

    /**
     * synchronized so that concurrent first calls make only one pair. The pair exists only for
     * this process, so text encrypted with it cannot be read after a restart.
     */
    private static synchronized KeyPair ownKeyPair() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }
}
