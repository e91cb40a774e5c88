/*
 * Decrypts configuration JSON whose top-level values are each an encrypted string, using one fixed
 * key through ConvertR.decryptByPrivate. parseMap maps every top-level key to the fields read from
 * its decrypted JSON by parseItems. In debug mode only, reportJson replaces each value with its
 * decrypted JSON object and logs the result. JSON failures are printed and swallowed, so callers
 * get empty results rather than exceptions.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置数据解密工具类
 */
public class EncryptedConfigUtil {

    /**
     * This is built once at class load and shared by every decrypt call.
     */
    private static final String secretKey = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * 解密数据
     *
     * @param encrypted 加密的字符串
     * @return 解密后的字符串
     */
    public static String decrypt(String encrypted) {
        return ConvertR.decryptByPrivate(encrypted, secretKey);
    }

    // 取出四个字段组成列表，解析失败时返回已取到的内容
    private static List<String> parseItems(String encrypted) {
        // Missing keys fall back to empty strings, so a parsed object always yields exactly four
        // entries in fixed order; text that is not a JSON object leaves the list empty.
        List<String> itemList = new ArrayList<>();

        try {
            JSONObject itemJsonObject = new JSONObject(encrypted);

            String showTime = itemJsonObject.optString(StringDecoder.decode((new byte[] {}),new byte[]{}), "");
            String loadTime = itemJsonObject.optString(StringDecoder.decode((new byte[] {}),new byte[]{}), "");
            String apiUrl = itemJsonObject.optString(StringDecoder.decode((new byte[] {}),new byte[]{}), "");
            String loadSize = itemJsonObject.optString(StringDecoder.decode((new byte[] {}),new byte[]{}), "");

            itemList.add(showTime);
            itemList.add(loadTime);
            itemList.add(apiUrl);
            itemList.add(loadSize);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return itemList;
    }

    /**
     * 解密各字段并输出日志
     *
     * @param jsonString 各字段值为加密字符串的Json
     */
    public static void reportJson(String jsonString) {
        // 不处于测试环境时，直接返回不处理
        if (!AdSdkManager.isDebug()) {
            // Outside debug mode, nothing is parsed or decrypted.
            return;
        }

        // Null or empty input only logs a warning.
        if (TextUtils.isEmpty(jsonString)) {
            AppLog.warn(null, StringDecoder.decode((new byte[] {}),new byte[]{}));
            return;
        }

        JSONObject tmpJsonObject;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // 获取Json 对象的Keys值
            Iterator<String> keysIter = jsonObject.keys();

            // 解密
            String key;
            String value;
            while (keysIter.hasNext()) {
                key = keysIter.next();
                value = jsonObject.optString(key);

                // Empty values stay as they are. Each non-empty value must decrypt to a JSON
                // object, or the catch below takes over.
                if (!TextUtils.isEmpty(value)) {
                    tmpJsonObject = new JSONObject(decrypt(value));
                    jsonObject.put(key, tmpJsonObject);
                }
            }

            tmpJsonObject = jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();

            // Any JSONException, even from a single value, discards the entries already decrypted,
            // and the log then shows an empty object.
            tmpJsonObject = new JSONObject();
        }

        AppLog.info(null, (StringDecoder.decode((new byte[] {}),new byte[]{})) + tmpJsonObject.toString());
    }

    /**
     * 解析列表数据
     *
     * @param jsonString 内容，仅为Json格式的字符串
     * @return 返回解析后的数据
     */
    public static Map<String, List<String>> parseMap(String jsonString) {
        Map<String, List<String>> map = new HashMap<>();

        // Null or empty input gives an empty map, never null.
        if (TextUtils.isEmpty(jsonString)) {
            return map;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keysIter = jsonObject.keys();

            // 解密
            String key;
            String value;
            String decryptString;
            List<String> list;
            while (keysIter.hasNext()) {
                key = keysIter.next();
                value = jsonObject.optString(key);
                // Every key gets its own list, even when the value is empty or decrypts to empty
                // text, so each parsed key appears in the map. For example, {"a":""} yields a →
                // [], while a value that decrypts to a JSON object yields a → four strings.
                list = new ArrayList<>();

                if (!TextUtils.isEmpty(value)) {
                    decryptString = decrypt(value);
                    if (!TextUtils.isEmpty(decryptString)) {
                        List<String> tmpList = parseItems(decryptString);
                        list.addAll(tmpList);
                    }
                }

                map.put(key, list);
            }
        } catch (JSONException ex) {
            // Only the outer parse can throw here, because parseItems catches its own errors; in
            // that case the map is returned empty.
            ex.printStackTrace();
        }

        return map;
    }

}
