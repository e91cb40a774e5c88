package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.List;

/**
 * Record information about the application usage of permission requests
 *
 */
public class PermissionRecorder {

    private static PermissionRecorder instance;

    // Request timestamps, persisted in PrefsHelper and updated by recordRequest
    private long firstRequestTime;

    private long lastRequestTime;

    // Shows and hides the tip while a permission request is running
    private PermissionTipController stateStore;

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // One day in milliseconds
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Loads the stored request timestamps
     */
    private PermissionRecorder() {
        PrefsHelper prefs = new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.firstRequestTime = prefs.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lastRequestTime = prefs.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.stateStore = new PermissionTipController();
    }

    public static PermissionRecorder getInstance() {
        if (instance == null) {
            synchronized (PermissionRecorder.class) {
                if (instance == null) {
                    instance = new PermissionRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Record the request timestamp for permissions
     *
     * @param requestType Type of request
     */
    public void recordRequest(String requestType) {
        long currentTime = System.currentTimeMillis();
        new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{})).putLong(requestType, currentTime);

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(requestType)) {
            firstRequestTime = currentTime;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(requestType)) {
            lastRequestTime = currentTime;
        }
    }

    /**
     * Shows the permission tip
     *
     * @param tip_content text of the tip
     */
    public void logEvent(String tip_content) {
        stateStore.showTip(tip_content);
    }

    /**
     * Hides the permission tip
     */

    public void flushLog() {
        stateStore.cancelTip();
    }

    /**
     * The report privilege status
     */
    public void reportPermissionStatus(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            UserInfoManager.getInstance().scheduleLoad(1);
        } else {
            UserInfoManager.getInstance().scheduleLoad(2);
        }
    }

    public long getTimestamp(String key) {
        return new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{})).getLong(key);
    }

    /**
     * Request permissions
     *
     * @param activity        activity used for the request
     * @param tip             tip shown during the request, a default one when empty
     * @param successCallback run when the permission is granted
     * @param failCallback    run when the permission is not granted
     */
    public void requestPermission(final Activity activity, String tip, final Runnable successCallback, final Runnable failCallback) {

        // If you already have permission, return directly
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            successCallback.run();
            return;
        }

        // Requested less than a day ago: do not ask again, open the settings page of the app instead
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < ONE_DAY_MILLIS) {
            AppLog.error(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            failCallback.run();
            ToastUtils.showLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }

        // Record the time of this request
        recordRequest(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logEvent(TextUtils.isEmpty(tip) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : tip);
        final long requestTime = System.currentTimeMillis();

        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode(new byte[]{}, new byte[]{}))).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                shouldRequest.again(true);
            }
        }).callback(new PermissionUtils.FullCallback() {

            @Override
            public void onGranted(List<String> permissionsGranted) {
                flushLog();
                successCallback.run();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                flushLog();
                boolean hasDeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                boolean hasDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                if (hasDeniedForever && hasDenied && (System.currentTimeMillis() - requestTime) < 500) {
                    // Denied without a dialog being shown: open the settings page of the app
                    ToastUtils.showLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                failCallback.run();
            }
        }).theme(new PermissionUtils.ThemeCallback() {
            public void onActivityCreate(Activity activity) {

                // Show the request activity full screen
                ScreenUtils.setFullScreen(activity);
            }
        }).request();
    }
}
