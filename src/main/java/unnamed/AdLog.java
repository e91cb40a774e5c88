/*
 * Forwards error, warning and info messages to Android Log under the caller's tag. Each call does
 * nothing unless AdSdkManager reports debug mode.
 */
package unnamed;

import android.util.Log;

/**
 * 广告专属 Log 工具
 */
public class AdLog {
    public static void e(String tag,String msg){
        if(AdSdkManager.isDebug()){
            Log.e(tag,msg);
        }
    }

    public static void w(String tag,String msg){
        if(AdSdkManager.isDebug()){
            Log.w(tag,msg);
        }
    }

    public static void i(String tag,String msg){
        if(AdSdkManager.isDebug()){
            Log.i(tag,msg);
        }
    }
}
