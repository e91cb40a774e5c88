/*
 * Wraps ARouter navigation for the app. URL strings are parsed into Uris and routed with a
 * callback that reports a Uri with no matching route as a SensorsData event, outside debug builds.
 * Navigation failures are printed and shown as a toast through ThreadHelper.runOnMain: the
 * exception message in debug builds, a fixed decoded text otherwise. Two helpers build fixed-path
 * routes, one with extras and one returning a Fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteNavigator {

    /**
     * The onLost callbacks of both URL navigation methods call this.
     */
    public static void reportLostRoute(Postcard postcard) {
        trackLostRoute(postcard);
    }

    // 非调试环境下上报找不到的路由
    private static void trackLostRoute(Postcard postcard) {
        Uri uri = postcard.getUri();
        // Nothing is reported in debug builds or when the postcard carries no Uri.
        if (DebugConfig.isDebug() || uri == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The event properties hold the full Uri string plus one fixed decoded value.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void navigateToUrl(String url, Context context) {
        DebugConfig.isDebug();

        // A null or empty URL is ignored: nothing is routed and no toast appears.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // onLost first runs NavCallback's default handling and then reports the route; arrival
            // needs no action.
            ARouter.getInstance().build(Uri.parse(url)).navigation(context, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    reportLostRoute(postcard);
                }

                @Override
                public void onArrival(Postcard postcard) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugConfig.isDebug()) {
                // Debug builds show the raw exception message to help diagnosis; release builds
                // show a fixed text instead.
                ThreadHelper.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showTextToast(context, e.getMessage());
                    }
                }, false);
            } else {
                ThreadHelper.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showTextToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }, false);
            }
        }
    }

    /**
     * Routes to a fixed path with date and userId as string extras and one boolean extra set to
     * true; no context or callback is given.
     */
    public static void navigateWithParams(String userId, String date) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), date).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), userId).navigation();
    }

    /**
     * 带转场动画跳转
     */
    public static void navigateWithTransition(String url, Activity context, int enterAnim, int exitAnim) {
        DebugConfig.isDebug();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // withTransition applies the enter and exit animation resources to this navigation,
            // with the Activity passed as the context.
            ARouter.getInstance().build(Uri.parse(url)).withTransition(enterAnim, exitAnim).navigation(context, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    reportLostRoute(postcard);
                }

                @Override
                public void onArrival(Postcard postcard) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The toast uses the application context rather than the Activity, taken once for both
            // branches.
            Context applicationContext = context.getApplicationContext();
            if (DebugConfig.isDebug()) {
                ThreadHelper.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showTextToast(applicationContext, e.getMessage());
                    }
                }, false);
            } else {
                ThreadHelper.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showTextToast(applicationContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }, false);
            }
        }
    }


    /**
     * 通过路由获取 Fragment
     */
    public static Fragment getFragment(String fragment) {
        // The route at this path must resolve to an androidx Fragment, or the cast throws.
        return (Fragment) ARouter.getInstance().build(fragment).navigation();
    }
}
