/*
 * Runs the runtime permission flow for two permission groups on an IdiomCheckPermissionActivity,
 * with request code 0 for storage and 1 for phone state. A request proceeds at once when the group
 * is already granted, shows a rationale when the system asks for one, and otherwise asks the
 * system. onRequestPermissionsResult must be called from the activity's result callback to send
 * the outcome to the granted, denied or never-ask-again handler. The rationale classes hold the
 * activity weakly, so a pending rationale does not keep it alive.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

public final class StoragePermissions {
    private static final String[] STORAGE_PERMISSIONS;
    private static final String[] PHONE_STATE_PERMISSIONS;

    private StoragePermissions() {
    }

    /**
     * Returns the static array itself, so a caller that changes it changes every later request and
     * check.
     */
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    /**
     * When a rationale is needed, the activity gets a StorageRationale: its onExposed asks again
     * with code 0 and its cancel reports a denial.
     */
    public static void requestStoragePermission(@NonNull IdiomCheckPermissionActivity activity) {
        String[] storage_permissions = STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, storage_permissions)) {
            activity.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storage_permissions)) {
            activity.onStorageShowRationale(new StorageRationale(activity));
        } else {
            // Code 0 must match the storage branch of onRequestPermissionsResult, or the result is
            // dropped.
            ActivityCompat.requestPermissions(activity, storage_permissions, 0);
        }
    }

    /**
     * Same flow as the storage request, with code 1 and the phone-state callbacks on the activity.
     */
    public static void requestPhoneStatePermission(@NonNull IdiomCheckPermissionActivity activity) {
        String[] phone_state_permissions = PHONE_STATE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, phone_state_permissions)) {
            activity.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, phone_state_permissions)) {
            activity.onStorageNotPhoneStateShowRationale(new PhoneStateRationale(activity));
        } else {
            ActivityCompat.requestPermissions(activity, phone_state_permissions, 1);
        }
    }

    public static String[] getPhoneStatePermissions() {
        return PHONE_STATE_PERMISSIONS;
    }

    /**
     * After a refusal, a group the system no longer wants a rationale for counts as
     * never-ask-again; otherwise it is a plain denial. Request codes other than 0 and 1 are
     * ignored.
     */
    public static void onRequestPermissionsResult(@NonNull IdiomCheckPermissionActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.checkStorageNeedPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                activity.onStorageNeverAskAgain();
            } else {
                activity.onStorageDenied();
            }
        } else if (requestCode != 1) {
        } else {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.checkStorageNotPhoneStateNeedPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                activity.onStorageNotPhoneStateNeverAskAgain();
            } else {
                activity.onStorageNotPhoneStateDenied();
            }
        }
    }

    public static final class StorageRationale implements AdActionCallback {
        private final WeakReference<IdiomCheckPermissionActivity> activityRef;

        /**
         * The constructor is private, so only the request methods create these rationale objects.
         */
        private StorageRationale(@NonNull IdiomCheckPermissionActivity idiomCheckPermissionActivity) {
            this.activityRef = new WeakReference<>(idiomCheckPermissionActivity);
        }

        @Override
        public void onExposed() {
            // If the activity has been collected, the retry does nothing.
            IdiomCheckPermissionActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, StoragePermissions.getStoragePermissions(), 0);
        }

        @Override
        public void cancel() {
            // Reports denial only while the activity still exists.
            IdiomCheckPermissionActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onStorageDenied();
        }
    }

    public static final class PhoneStateRationale implements AdActionCallback {
        private final WeakReference<IdiomCheckPermissionActivity> activityRef;

        private PhoneStateRationale(@NonNull IdiomCheckPermissionActivity idiomCheckPermissionActivity) {
            this.activityRef = new WeakReference<>(idiomCheckPermissionActivity);
        }

        @Override
        public void onExposed() {
            // Retries with code 1 so the result goes to the phone-state branch.
            IdiomCheckPermissionActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, StoragePermissions.getPhoneStatePermissions(), 1);
        }

        @Override
        public void cancel() {
            // Reports the phone-state denial only while the activity still exists.
            IdiomCheckPermissionActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onStorageNotPhoneStateDenied();
        }
    }

    static {
        STORAGE_PERMISSIONS = new String[]{};
        PHONE_STATE_PERMISSIONS = new String[]{};
    }
}
