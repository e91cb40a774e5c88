/*
 * Wraps UMShareAPI sign-in and sign-out for the WEIXIN platform and forwards each outcome to a
 * StatCallback. loginWeixin requests the user's platform info and, on completion, copies entries
 * from the returned map into a LoginResult. logoutWeixin removes the stored authorization. Both
 * methods return at once and report later through a UMAuthListener, and each result is dropped
 * when the callback is null.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeixinAuth {

  public static void loginWeixin(Activity activity, StatCallback callback) {
    UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {

      }

      @Override
      public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        if(callback!=null){
          LoginResult result = new LoginResult();
          // Each field is a map lookup under a decoded key; a key absent from the map leaves that
          // field null.
          result.openId = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.unionId = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.nickname = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.gender = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.language = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.city = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.province = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.country = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.headImgUrl = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.privilege = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          result.accessToken = map.get(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
          callback.onSuccess(result);
        }
      }

      @Override
      public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if(callback!=null){
          // The message joins a decoded prefix, the error code i, a decoded separator and the
          // throwable's message, using an empty string when there is no throwable.
          callback.onError(StringDecoder.decode(new byte[]{},
                  new byte[]{}) + i +
                  StringDecoder.decode(new byte[]{}, new byte[]{})+(throwable!=null?throwable.getMessage():""));
        }
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media, int i) {
        if(callback!=null){
          callback.onCancel();
        }
      }
    });
  }

  public static void logoutWeixin(Activity activity, StatCallback callback) {
    UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {

      }

      @Override
      public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        if(callback!=null){
          // A successful logout carries no payload, so onSuccess receives null.
          callback.onSuccess(null);
        }
      }

      @Override
      public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        if(callback!=null){
          // Unlike login, the logout error message is built from a decoded string only; the error
          // code and throwable are not included.
          callback.onError(StringDecoder.decode(new byte[]{},
                  new byte[]{}));
        }
      }

      @Override
      public void onCancel(SHARE_MEDIA share_media, int i) {
        if(callback!=null){
          callback.onCancel();
        }
      }
    });
  }

}
