/*
 * Runs runtime permission requests for two permission groups on a MustCheckPermissionActivity and
 * routes each outcome back to that activity's callbacks. A request method proceeds at once if the
 * group is granted. If the system wants a rationale shown, it hands over a rationale request
 * object; otherwise it calls ActivityCompat.requestPermissions with code 0 or 1. The activity must
 * forward its result to onRequestPermissionsResult, which uses that code to pick the group and
 * call the granted, denied or never-ask-again callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.basis.permission.MustCheckPermissionActivity;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

public final class StoragePermissionHelper {
    /**
     * Codes 0 and 1 are also written as literals below, and the result handler tells the two
     * groups apart only by these values.
     */
    private static final int STORAGE_REQUEST_CODE = 0;
    private static final int NOT_PHONE_STATE_REQUEST_CODE = 1;
    private static final String[] storagePermissions = {};
    private static final String[] storageNotPhoneStatePermissions = {};

    private StoragePermissionHelper() {
    }

    /**
     * Returns the shared array itself, not a copy, so callers must not modify it.
     */
    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static void requestStoragePermission(@NonNull MustCheckPermissionActivity activity) {
        // The granted check comes first, so the rationale branch only runs for a group that is not
        // yet fully granted.
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.onStorageShowRationale(new StoragePermissionHelper.StoragePermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 0);
        }

    }

    public static void requestStorageNotPhoneStatePermission(@NonNull MustCheckPermissionActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storageNotPhoneStatePermissions)) {
            activity.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageNotPhoneStatePermissions)) {
            activity.onStorageNotPhoneStateShowRationale(new StoragePermissionHelper.NotPhoneStatePermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, storageNotPhoneStatePermissions, 1);
        }

    }

    public static String[] getStorageNotPhonePermissions() {
        return storageNotPhoneStatePermissions;
    }

    /**
     * Codes other than 0 and 1 are ignored. A denial with no rationale to show is read as never
     * ask again. For example, code 1 with a denied entry and no rationale calls
     * onStorageNotPhoneStateNeverAskAgain, while the same result with a rationale calls
     * onStorageNotPhoneStateDenied.
     */
    public static void onRequestPermissionsResult(@NonNull MustCheckPermissionActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 0) {
            if (requestCode == 1) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storageNotPhoneStatePermissions)) {
                    activity.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    activity.onStorageNotPhoneStateDenied();
                }
            }
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.checkStorageNeedPermission();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.onStorageNeverAskAgain();
        } else {
            activity.onStorageDenied();
        }

    }

    /**
     * Given to the activity while a rationale is shown: onExposed asks again with code 1, and
     * cancel reports a denial. The activity is held weakly so this object does not keep it alive,
     * and once it is gone both calls do nothing.
     */
    public static final class NotPhoneStatePermissionRequest implements AdActionCallback {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private NotPhoneStatePermissionRequest(@NonNull MustCheckPermissionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onExposed() {
            MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, StoragePermissionHelper.getStorageNotPhonePermissions(), 1);
            }

        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onStorageNotPhoneStateDenied();
            }

        }
    }

    /**
     * Same flow as NotPhoneStatePermissionRequest but for the storage group. It re-requests with
     * code 0 so the result comes back through the storage branch.
     */
    public static final class StoragePermissionRequest implements AdActionCallback {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private StoragePermissionRequest(@NonNull MustCheckPermissionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onExposed() {
            MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, StoragePermissionHelper.getStoragePermissions(), 0);
            }

        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onStorageDenied();
            }

        }
    }
}
