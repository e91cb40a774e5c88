/*
 * Keeps a map from package name to click record for apps whose install is still awaited, restores
 * it from MMKV when the singleton is built and saves it back as JSON after each pass. enqueueTask
 * and resumeProcessing both check the install-tracking switch and then reach scheduleProcessing.
 * That method starts one HandlerThread on first use and posts processTasks at once. Each pass
 * drops expired records, reports a click for packages that are now installed, and posts itself
 * again one minute later while any records remain.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PendingAppTaskStore {

    private static final String tagLog = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            }
    );

    private static final String tagStore = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            }
    );

    private static final String storeKey = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            }
    );

    /**
     * ConcurrentHashMap because callers write to it in addTask while the worker thread prunes it
     * and a pool thread serialises it.
     */
    private final Map<String, AdClickRecord> pendingTasks = new ConcurrentHashMap<>();
    private final MMKV storage;

    /**
     * Stays null until the first scheduleProcessing call and is then kept for the life of the
     * singleton.
     */
    private DelayedWorkerThread workerThread;

    private PendingAppTaskStore() {
        storage = MmkvHelper2.getStore(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
        // Stored JSON is read once, here; an empty or missing string leaves the map empty, and a
        // null parse result is ignored.
        String rawData = storage.decodeString(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
        if (!TextUtils.isEmpty(rawData)) {
            // The anonymous TypeToken subclass keeps the generic Map type, so Gson builds
            // AdClickRecord values rather than plain maps.
            Map<String, AdClickRecord> restored = GsonUtils.fromJson(rawData, new TypeToken<Map<String, AdClickRecord>>() {
            }.getType());
            if (restored != null) {
                pendingTasks.putAll(restored);
            }
        }
    }

    /**
     * A package already installed when the request arrives is logged and skipped, so only later
     * installs are tracked. A second request for the same package replaces its record, so the
     * newest click time wins.
     */
    private void addTask(AppTaskRequest taskRequest) {
        AdClickRecord record = new AdClickRecord();
        String packageName = taskRequest.getPackageName();
        if(AppUtils.isAppInstalled(packageName)){
            AppLog.info(tagLog,packageName + StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
            return;
        }
        record.setPackageName(packageName);
        record.setClickTime(taskRequest.getClickTime());
        // The position config is kept as JSON in the adTitle field, so processTasks can rebuild it
        // for the report.
        record.setAdTitle(GsonUtils.toJson(taskRequest.positionConfig));
        pendingTasks.put(packageName, record);
        // The new record is not saved here; it reaches storage through the persistAsync call at
        // the end of the pass this triggers.
        scheduleProcessing();
    }

    /**
     * Runs on the worker thread each time the handler fires the posted task.
     */
    private void processTasks() {
        if (pendingTasks.isEmpty()) {
            AppLog.info(tagLog, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
            return;
        }
        AppLog.info(tagLog, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
        if(AdSdkManager.isDebug()){
            AppLog.info(tagLog, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ) + pendingTasks);
        }

        // Keys to delete are gathered first and removed after the loop.
        Iterator<String> it = pendingTasks.keySet().iterator();
        List<String> toRemove = new ArrayList<>();

        while (it.hasNext()) {
            String packageName = it.next();
            // Expiry is tested before installation, so an expired record is dropped without a
            // report even if the app has since been installed.
            if (pendingTasks.get(packageName).isExpired()) {
                AppLog.info(tagLog, packageName + StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }
                ));
                toRemove.add(packageName);
            } else {
                if (AppUtils.isAppInstalled(packageName)) {
                    AppLog.info(tagLog, packageName + StringDecoder.decode(
                            new byte[]{
                            },
                            new byte[]{
                            }
                    ));
                    // When no config JSON was stored, the record is still removed, but no click is
                    // reported.
                    String adTitle = pendingTasks.get(packageName).getAdTitle();
                    if(adTitle != null) {
                        AdPositionConfig positionConfig = GsonUtils.fromJson(adTitle,AdPositionConfig.class);
                        positionConfig.setCustomFlag(true);
                        AdStatReporter.reportClick(positionConfig);
                    }
                    toRemove.add(packageName);
                } else {
                    AppLog.info(tagLog, packageName + StringDecoder.decode(
                            new byte[]{
                            },
                            new byte[]{
                            }
                    ));
                }
            }
        }

        for (String packageName : toRemove) {
            pendingTasks.remove(packageName);
        }

        // The save runs after every pass, even when nothing changed, and goes to the pool thread
        // rather than the worker thread.
        persistAsync();

        if (!pendingTasks.isEmpty()) {
            AppLog.info(tagLog, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
            // Example: one record that is neither installed nor expired brings another pass 60000
            // ms later, and this repeats until it expires or the app appears.
            DelayedWorkerThread.postDelayedTask(workerThread, 60 * 1000);
        } else {
            AppLog.info(tagLog, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
        }
    }

    /**
     * The thread is created and started only on the first call; later calls reuse it. Posting with
     * delay 0 replaces any pending one-minute wait, so a new task is checked at once.
     */
    private void scheduleProcessing() {
        if (workerThread == null) {
            workerThread = new DelayedWorkerThread(() -> processTasks());
            DelayedWorkerThread.start2(workerThread);
        }
        if (!pendingTasks.isEmpty()) {
            AppLog.info(tagLog, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
            DelayedWorkerThread.postDelayedTask(workerThread, 0);
        }
    }

    /**
     * The instance, and with it the MMKV read in the constructor, is created on the first call,
     * during the holder class's static initialisation.
     */
    public static PendingAppTaskStore getInstance() {
        return PendingAppTaskStore.SingletonHolder.getInstance();
    }

    private void persistAsync() {
        ThreadPoolHelper.getInstance().execute(() -> saveToStorage());
    }

    private void saveToStorage() {
        // Serialises the whole live map under storeKey; because it runs later on the pool, it can
        // include changes made after the pass that queued it.
        storage.encode(storeKey, GsonUtils.toJson(pendingTasks));
    }

    /**
     * Restarts checks for records restored at construction, and does nothing when install tracking
     * is off or the map is empty.
     */
    public void resumeProcessing() {
        if (!AdSdkManager.getConfig().isInstallTrackEnabled()) {
            AppLog.info(tagLog, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
            return;
        }
        if (pendingTasks.isEmpty()) {
            AppLog.info(tagLog, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
            return;
        }
        scheduleProcessing();
    }

    /**
     * The switch is checked before the null check, so with tracking off even a null request only
     * logs.
     */
    public void enqueueTask(AppTaskRequest taskRequest) {
        if (!AdSdkManager.getConfig().isInstallTrackEnabled()) {
            AppLog.info(tagLog, StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
            return;
        }
        if (taskRequest == null) return;
        addTask(taskRequest);
    }

    public static class SingletonHolder {
        private static final PendingAppTaskStore INSTANCE = new PendingAppTaskStore();

        private SingletonHolder() {}

        public static PendingAppTaskStore getInstance() {
            return INSTANCE;
        }
    }

    /**
     * HandlerThread that runs one fixed Runnable; every schedule call clears pending posts first,
     * so at most one run is queued at a time.
     */
    public static class DelayedWorkerThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedWorkerThread(Runnable task) {
            super(StringDecoder.decode(
                    new byte[]{
                    },
                    new byte[]{
                    }
            ));
            this.task = task;
        }

        /**
         * removeCallbacksAndMessages(null) drops every pending post on this handler, so only the
         * latest delay counts.
         */
        private void scheduleDelayed(long delay) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }

        /**
         * start must come before getLooper, which waits for the started thread to prepare its
         * looper; this binds the handler to that thread. start2 may run only once per thread,
         * since Thread.start throws on a second call.
         */
        private void startLooper() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        public static void start2(DelayedWorkerThread thread) {
            thread.startLooper();
        }

        /**
         * Needs start2 to have run first, because handler is only set in startLooper.
         */
        public static void postDelayedTask(DelayedWorkerThread thread, long delay) {
            thread.scheduleDelayed(delay);
        }
    }
}
