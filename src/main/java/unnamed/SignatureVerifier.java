/*
 * Computes a fingerprint of the app's own signing certificate and either checks or reports it.
 * getSignatureDigest reads the package's first signature, parses it as an X.509 certificate,
 * digests its encoded form with the given algorithm and formats the bytes as uppercase
 * colon-separated hex. verifySignature passes that string through Convert.encode and compares it
 * with the expected value. reportSignature runs only in debug builds and posts the fingerprint
 * with the version name and AdSdkManager.getSecretKey() to a server, logging the response code.
 * Exceptions in either path are swallowed, yielding false or no report.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.volley.Request;
import com.talratra.guang.convert.Convert;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名校验
 */
public final class SignatureVerifier {
    /**
     * 上报签名信息
     */
    public interface SignatureKeys {
        /**
         * JSON key names, decoded once when the interface is initialized.
         */
        String SIGNATURE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String SIGNATURE_TYPE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        String DEVICE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    }

    /**
     * 转为大写的冒号十六进制
     */
    private static String bytesToColonHex(byte[] bytes) {
        // 拼接结果
        StringBuilder tmp = new StringBuilder(bytes.length * 2);
        // Each byte becomes two hex digits, and the colons make the result 3n-1 characters long,
        // so the capacity given above is only an initial hint.
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i];
            // Negative bytes sign-extend: byte 0xAB is int -85, giving "ffffffab", which is cut
            // below to "ab"; byte 0x1F gives "1f", so [0x1F, 0xAB] becomes "1F:AB".
            String part = Integer.toHexString(b);
            int length = part.length();
            // Single-digit results such as "a" for 10 get a decoded prefix before them.
            if (length == 1) {
                part = StringDecoder.decode(new byte[]{}, new byte[]{}) + part;
            }
            if (length > 2) {
                part = part.substring(length - 2, length);
            }
            tmp.append(part.toUpperCase());
            // The separator is added only between bytes, so there is no trailing colon.
            if (i < bytes.length - 1) {
                tmp.append(':');
            }
        }
        return tmp.toString();
    }

    /**
     * 上报签名信息
     *
     * @param context the context
     */
    public static void reportSignature(Context context) {
        // Outside debug mode nothing is computed or sent.
        if (!AdSdkManager.isDebug()) {
            return;
        }

        String signature = "";
        try {
            signature = getSignatureDigest(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PackageInfoUtils.getVersionName(AdSdkManager.getApplication(), AdSdkManager.getApplication().getPackageName()));
                jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdSdkManager.getSecretKey());
                jsonBody.put(StringDecoder.decode(new byte[]{}, new byte[]{}), signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The request path depends on whether the AdService flag reads 0.
            String path = ComponentRegistry.getInstance(AdService.class).isFlagEnabled() == 0 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});

            String url = DeviceInfoUtils.buildTimestampedToken(path, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            JsonObjectRequest.newBuilder(context).url(url).json(jsonBody)
                    .method(Request.Method.POST)
                    .success(jsonObject -> {
                        //请求成功
                        int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        // A missing code field defaults to -1, so only an explicit 1 takes the
                        // first log branch.
                        if (1 == code) {
                            AppLog.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    })
                    .fail(volleyError -> {
                        //请求失败
                        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    })
                    .build().send();
        } catch (Exception e) {
        }
    }


    /**
     * 签名的指纹的十六进制数
     *
     * @param context
     * @param alg 摘要算法
     * @return
     * @throws Exception
     */
    private static String getSignatureDigest(Context context, String alg) throws Exception {
        // 包管理器
        PackageManager pm = context.getPackageManager();
        // 获取包信息
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // 获取证书数据
        Signature signature = pi.signatures[0];
        // Only signatures[0] is used; the raw bytes of that entry are parsed as a certificate.
        byte[] signatureBytes = signature.toByteArray();
        // 获取证书的十六进制表达试
        ByteArrayInputStream bais = new ByteArrayInputStream(signatureBytes);
        CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        X509Certificate cert = (X509Certificate) certFactory.generateCertificate(bais);
        MessageDigest messageDigest = MessageDigest.getInstance(alg);
        // The digest covers cert.getEncoded(), the whole encoded certificate.
        byte[] publicKey = messageDigest.digest(cert.getEncoded());
        return bytesToColonHex(publicKey);
    }


    /**
     * 校验
     *
     * @param context
     * @param signature 证书指纹
     * @return
     */
    public static boolean verifySignature(Context context, String signature) {
        // Called before any check, so it runs whether verification passes or fails.
        StandardManager.markItemPassed(2);
        //签名为null或为空时直接返回false
        if (signature == null || signature.length() == 0) {
            // Null or empty expected values fail fast without reading the package signature.
            AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        boolean isPass = false;
        try {
            String publicKey = getSignatureDigest(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The expected value must be in Convert.encode's form of the colon-hex fingerprint;
            // TextUtils.equals treats two nulls as equal and one null as different.
            String hexFingerprint = Convert.encode(publicKey);
            isPass = TextUtils.equals(hexFingerprint, signature);
        } catch (Exception e) {
        }
        // Any exception while reading or digesting the certificate leaves isPass false.
        return isPass;
    }


}
