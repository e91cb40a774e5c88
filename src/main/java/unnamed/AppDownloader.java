/*
 * Runs package downloads through the system DownloadManager as a lazily built singleton that lives
 * only while work is outstanding. The constructor registers two broadcast receivers. downloadAsync
 * enqueues on a new thread and records the id, package name and auto-launch wish in shared
 * collections. The completion receiver resolves the saved file's path, passes it to
 * AppHelper.installApk and drops the package from the pending list. The package receiver launches
 * packages flagged for auto-launch. After either receiver acts, checkIdle tears everything down
 * once both lists are empty, so a later getInstance starts afresh.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppDownloader {
    /**
     * Application context rather than the caller's, so the singleton never holds an Activity; it
     * registers the receivers, fetches the system service and shows toasts.
     */
    private Context appContext;

    private DownloadManager downloadManager;
    /**
     * Maps download id to package name, because the completion broadcast carries only the id; it
     * is filled only for non-empty package names.
     */
    private ConcurrentHashMap<Long, String> downloadNames;
    /**
     * Packages to launch once the package broadcast reports them; the list is synchronized because
     * worker threads add to it while receivers remove from it.
     */
    private List<String> autoInstallNames;
    /**
     * Packages enqueued but not yet completed; together with autoInstallNames, this list decides
     * when checkIdle releases the singleton.
     */
    private List<String> pendingNames;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    private static volatile AppDownloader instance;

    private AppDownloader(Context context) {
        this.appContext = context.getApplicationContext();
        pendingNames = Collections.synchronizedList(new ArrayList<>());
        autoInstallNames = Collections.synchronizedList(new ArrayList<>());
        downloadNames = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Example: a completed auto-launch download leaves pendingNames empty but its package still in
     * autoInstallNames, so the receivers stay registered until that package is launched.
     */
    private void checkIdle() {
        // 检查是否还有待处理的任务
        if (pendingNames.isEmpty() && autoInstallNames.isEmpty()) {
            clearAll();
        }
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.clearAll();
        }
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The package name is the data URI's scheme-specific part, meaning the text
                    // after the scheme and its colon.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Packages not requested with autoInstall are ignored and do not trigger
                    // checkIdle.
                    if (autoInstallNames.contains(packageName)) {
                        // 尝试打开应用
                        AppUtils2.launchApp(context, packageName);
                        autoInstallNames.remove(packageName);
                        checkIdle();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Besides the action, the filter requires a data URI with this scheme, so intents without
        // matching data never reach the receiver.
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        appContext.registerReceiver(packageReceiver, filter);


        // 处理下载结果
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String filePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // On API 23 and below the column value is used as the path unchanged;
                            // on newer levels it is parsed as a URI and only its path is kept, and
                            // a null value leaves filePath null.
                            if (Build.VERSION.SDK_INT <= 23) {
                                filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                String uriString = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                filePath = uriString != null ? Uri.parse(uriString).getPath() : null;
                            }
                        }
                    } catch (Exception e) {
                        // Query failures are printed and swallowed: filePath stays null so no
                        // install runs, but the bookkeeping below still happens.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (filePath != null) {
                        AppHelper.installApk(filePath, appContext);
                    }

                    // Ids enqueued without a package name have no entry here, so null is removed,
                    // which changes no list.
                    String name = downloadNames.get(downloadId);
                    pendingNames.remove(name);
                    checkIdle();
                }
            }
        };

        appContext.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Unregisters both receivers, empties all three collections and clears the singleton, so the
     * next getInstance constructs the object and registers the receivers anew.
     */
    private void clearAll() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        pendingNames.clear();
        autoInstallNames.clear();
        downloadNames.clear();
        instance = null;
    }

    public static AppDownloader getInstance(Context context) {
        // The outer check skips the lock once the instance is built; the inner check stops two
        // racing threads from both constructing. The context is used only on first creation.
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    instance = new AppDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once; each call starts its own thread, so the enqueue and list updates happen off
     * the caller's thread.
     */
    public void downloadAsync(final String name, final String url, final String packageName, final boolean autoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(name, url, packageName, autoInstall);
            }
        }).start();
    }

    private void startDownload(String name, String url, String packageName, boolean autoInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager)
                    appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            //设置文件保存的路径
            String fileName;
            // With no name, the current time in milliseconds becomes the file name.
            if (name == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            } else {
                fileName = name;
            }
            // The decoded suffix is appended only when missing, so a name that already ends with
            // it is not doubled.
            if (!fileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fileName = fileName + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            request.setDestinationInExternalPublicDir(StorageConstants.StoragePaths.fallbackDirPath, fileName);

            //设置通知栏的描述
            request.setDescription((name != null ? name : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            long downloadID = downloadManager.enqueue(request);
            // Downloads with an empty package name are enqueued but untracked, so they never keep
            // the singleton alive.
            if (!TextUtils.isEmpty(packageName)) {
                downloadNames.put(downloadID, packageName);
                pendingNames.add(packageName);
                if (autoInstall) {
                    autoInstallNames.add(packageName);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a request the DownloadManager rejects, is reported by a toast
            // posted to the main looper, because this code runs on the worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SafeToastUtils.makeToast(appContext, name + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
