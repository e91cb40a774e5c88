/*
 * Parses the data as a JSON object and handles it only when one decoded field holds exactly one
 * decoded value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 判断 Json 数据中指定字段的值是否与指定值相同
 */
public class JsonFlagMatcher extends BaseUrlInterceptor {
    @Override
    public boolean shouldHandle(Context context, String data) {
         try {
             // Malformed JSON throws, is printed and yields false; a missing field gives an empty
             // optString and also false.
             JSONObject jsonObject = new JSONObject(data);
             String fieldValue = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
             if(! TextUtils.isEmpty(fieldValue) && fieldValue.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                 return true;
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
         return false;
        }
    }
