/*
 * Asks the MSA id SDK for the OAID and reconciles its two answers: the code InitSdk returns and
 * the OnSupport callback, which may come during InitSdk or after it. Flags shared under the
 * object's lock record which came first, and answered makes sure the Callback fires at most once,
 * called outside the lock.
 */
package com.talratra.guang.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA (MIIT) id SDK for the device's OAID and answers the callback once: with the OAID,
 * or with the SDK's result code when the device gives none.
 */
public class MiitHelper implements IIdentifierListener {

    /** Result code when the SDK could not be called at all. */
    public static final int ERROR_CALL = 500;

    private final Callback callback;
    private boolean answered;
    private boolean initReturned;
    private boolean unsupported;
    private int resultCode = ERROR_CALL;

    public MiitHelper(Callback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        int code;
        // A Throwable is caught so that any error thrown by the SDK call, including a linkage
        // Error, ends as ERROR_CALL instead of escaping.
        try {
            code = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Throwable e) {
            code = ERROR_CALL;
            unsupported = true;
        }
        boolean fail;
        synchronized (this) {
            resultCode = code;
            initReturned = true;
            // unsupported may already be true if OnSupport ran inside InitSdk without an OAID; the
            // error is then sent here with the now-known code.
            fail = unsupported
                    || code == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
                    || code == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT
                    || code == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE
                    || code == ErrorCode.INIT_HELPER_CALL_ERROR;
        }
        if (fail) {
            answerError(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = supplier == null ? null : supplier.getOAID();
        if (isSupport && !TextUtils.isEmpty(oaid)) {
            answerSuccess(oaid);
            return;
        }
        int code;
        synchronized (this) {
            // If InitSdk has not returned yet the code is unknown, so this only marks the failure
            // and leaves getDeviceIds to answer with the real code.
            if (!initReturned) {
                unsupported = true;
                return;
            }
            code = resultCode;
        }
        answerError(code);
    }

    private void answerSuccess(String oaid) {
        synchronized (this) {
            // Checking and setting answered under the lock lets only the first answer through; an
            // OAID already delivered turns a later answerError into a no-op.
            if (answered) {
                return;
            }
            answered = true;
        }
        if (callback != null) {
            callback.onSuccess(oaid);
        }
    }

    private void answerError(int code) {
        synchronized (this) {
            if (answered) {
                return;
            }
            answered = true;
        }
        if (callback != null) {
            callback.onError(code);
        }
    }

    public interface Callback {

        void onSuccess(@NonNull String oaid);

        void onError(int errorCode);
    }
}
