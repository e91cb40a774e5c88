package com.syvetor.basis.permission;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdActionCallback;
import unnamed.StoragePermissionHelper;

/**
 * Base of the screens that must hold the storage (and phone-state) permissions before going on. Subclasses
 * start a request with {@link StoragePermissionHelper} and hear the outcome in {@link #onPermissionsGranted()}
 * or {@link #onPermissionsRefused(boolean)}.
 */
public abstract class MustCheckPermissionActivity extends AppCompatActivity {

    protected abstract void onPermissionsGranted();

    protected abstract void onPermissionsRefused(boolean neverAskAgain);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to the helper that started the request.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Grants at once: no request is made, and the subclass hears onPermissionsGranted straight
     * away.
     */
    public void checkStorageNeedPermission() {
        onPermissionsGranted();
    }

    /**
     * Like checkStorageNeedPermission, this grants at once without a request.
     */
    public void checkStorageNotPhoneStateNeedPermission() {
        onPermissionsGranted();
    }

    /**
     * Calls onExposed on the request at once. No explanation is shown here.
     */
    public void onStorageShowRationale(AdActionCallback request) {
        request.onExposed();
    }

    public void onStorageNotPhoneStateShowRationale(AdActionCallback request) {
        request.onExposed();
    }

    /**
     * neverAskAgain is true only for the two never-ask-again callbacks.
     */
    public void onStorageDenied() {
        onPermissionsRefused(false);
    }

    public void onStorageNeverAskAgain() {
        onPermissionsRefused(true);
    }

    public void onStorageNotPhoneStateDenied() {
        onPermissionsRefused(false);
    }

    public void onStorageNotPhoneStateNeverAskAgain() {
        onPermissionsRefused(true);
    }
}
