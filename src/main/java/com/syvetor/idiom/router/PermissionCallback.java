package com.syvetor.idiom.router;

import com.syvetor.idiom.permission.IdiomCheckPermissionActivity;

import unnamed.PermissionResultCallback;

/**
 * Hands the permission screen's answer back to the caller: the asking is over either way.
 */
public class PermissionCallback implements IdiomCheckPermissionActivity.PermissionCallback {

    /**
     * Must not be null: both answers call it.
     */
    private final PermissionResultCallback callback;

    public PermissionCallback(PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAllow() {
        // Allow and reject both end in onComplete, so the caller cannot tell them apart.
        callback.onComplete();
    }

    @Override
    public void onReject() {
        callback.onComplete();
    }
}
