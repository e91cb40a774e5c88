/*
 * Prepares request data for the ad-SDK server by turning a JSONObject or text into Base64,
 * gzip-then-Base64, AES ciphertext or a SHA-256 hex signature. Signing first flattens the object
 * with canonical, so two objects with the same top-level fields in any insertion order sign alike;
 * signEncrypted adds aEn1 in between. The AES key and IV are derived once, lazily, by initKey and
 * shared by every encrypt and decrypt call.
 */
package com.talratra.guang.convert;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding and signing of the ad-SDK's requests.
 * <ul>
 * <li>{@link #encode}/{@link #decode}: reversible Base64 of the UTF-8 text (request bodies, replies);</li>
 * <li>{@link #sign}: SHA-256 hex digest of the object's fields, sorted by name (the signed device header);</li>
 * <li>{@link #signEncrypted}: the same digest taken over the {@link #aEn1}-encrypted field string;</li>
 * <li>{@link #toEncodedString}/{@link #toCompressedString}: the object as Base64, or as Base64 of its gzip;</li>
 * <li>{@link #aEn1}/{@link #aDe1}: AES-128-CBC with this class's key, Base64 text.</li>
 * </ul>
 */
public final class Convert {

    private static final String KEY_SEED = "com.talratra.guang.convert.Convert";
    private static final String AES = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec aesKey;
    private static IvParameterSpec aesIv;

    private Convert() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        // The MIME decoder, after trim, ignores line breaks inside the text, so Base64 wrapped at
        // fixed width still decodes; encode itself writes one unwrapped line.
        return new String(Base64.getMimeDecoder().decode(text.trim()), StandardCharsets.UTF_8);
    }

    public static String sign(JSONObject params) {
        return sha256Hex(canonical(params));
    }

    public static String signEncrypted(JSONObject params) {
        try {
            // This works as a stable signature only because aEn1 uses a fixed key and IV: the same
            // canonical string always encrypts to the same ciphertext.
            return sha256Hex(aEn1(canonical(params)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toEncodedString(JSONObject params) {
        return encode(params.toString());
    }

    public static String toCompressedString(JSONObject params) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(params.toString().getBytes(StandardCharsets.UTF_8));
            // close must come before toByteArray: it finishes the deflate stream and writes the
            // gzip trailer, without which the output would be cut short.
            gzip.close();
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String aEn1(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        // initKey must run before cipher.init, since aesKey and aesIv are null until the first
        // call builds them.
        initKey();
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, aesIv);
        return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String aDe1(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        initKey();
        cipher.init(Cipher.DECRYPT_MODE, aesKey, aesIv);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static synchronized void initKey() throws Exception {
        if (aesKey == null) {
            // The key is the first 16 bytes of the SHA-256 of KEY_SEED and the IV the last 16, so
            // every run of the app derives the same pair.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            byte[] iv = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            System.arraycopy(digest, 16, iv, 0, 16);
            aesKey = new SecretKeySpec(key, "AES");
            aesIv = new IvParameterSpec(iv);
        }
    }

    /** The object's fields as name=value pairs, sorted by name, joined by '&'; nested values in JSON form. */
    private static String canonical(JSONObject params) {
        List<String> names = new ArrayList<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            names.add(keys.next());
        }
        // Sorting the names makes the string independent of insertion order; for example {b:1,
        // a:"x"} becomes a=x&b=1, and a nested {c:{d:2}} becomes c={"d":2}.
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            Object value = params.opt(name);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(name).append('=');
            sb.append(value instanceof JSONObject || value instanceof JSONArray ? value.toString() : String.valueOf(value));
        }
        return sb.toString();
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff prints each byte as two lowercase digits from 00 to ff, so the
                // 32-byte digest yields a 64-character string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
