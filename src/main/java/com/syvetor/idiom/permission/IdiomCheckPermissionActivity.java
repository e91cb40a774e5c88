package com.syvetor.idiom.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.idiom.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

import permissions.dispatcher.PermissionUtils;
import unnamed.OrientationFixer;
import unnamed.StageEventReporter;
import unnamed.StoragePermissions;
import unnamed.PrefsHelper;
import unnamed.AppSettings;
import unnamed.AdActionCallback;
import unnamed.AppHelper;
import unnamed.StringDecoder;

@RuntimePermissions
public class IdiomCheckPermissionActivity extends AppCompatActivity {

    public interface PermissionCallback {

        void onAllow();

        void onReject();
    }

    public static PermissionCallback mIdiomPermissionCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrientationFixer.fixOrientationOnApi26(this);
        if (hasDenied()) {
            // 1天内，用户点击了拒绝，则本次拦截，直接走到用户拒绝流程
            rejectAndFinish();
            return;
        }
        setContentView(R.layout.idiom_permission_statement);
        ((TextView) findViewById(R.id.title)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView tv_permission_storage = findViewById(R.id.permission_storage);
        SpannableString storageSpanString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        storageSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(5, storageSpanString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // the statement text is hidden (reads ""): the bold span keeps within it
        tv_permission_storage.setText(storageSpanString);
        TextView tv_permission_phonestate = findViewById(R.id.permission_phonestate);
        SpannableString phonestateSpanString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        phonestateSpanString.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(8, phonestateSpanString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // the statement text is hidden (reads ""): the bold span keeps within it
        tv_permission_phonestate.setText(phonestateSpanString);

        if (isNotNeedImeiPermission()) {
            tv_permission_phonestate.setVisibility(View.GONE);
            StoragePermissions.requestPhoneStatePermission(this);
            StageEventReporter.reportStage21();
        } else {
            StoragePermissions.requestStoragePermission(this);

            StageEventReporter.reportStage21();
            StageEventReporter.reportStage22();
        }
    }

    @Override
    public void finish() {
        StageEventReporter.reportToggle3(hasPermission(this));
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void checkStorageNotPhoneStateNeedPermission() {
        StageEventReporter.reportChoice211(true);
        allowAndFinish();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateShowRationale(final AdActionCallback request) {
        request.onExposed();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateDenied() {
        saveDenied();
        StageEventReporter.reportChoice211(false);
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNotPhoneStateNeverAskAgain() {
        StageEventReporter.reportChoice211(false);
        rejectAndFinish();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void checkStorageNeedPermission() {
        StageEventReporter.reportChoice211(true);
        StageEventReporter.reportChoice221(true);
        allowAndFinish();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void onStorageShowRationale(final AdActionCallback request) {
        request.onExposed();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void onStorageDenied() {
        saveDenied();
        StageEventReporter.reportChoice211(hasStoragePermission());
        StageEventReporter.reportChoice221(hasPhoneStatePermission());
        rejectAndFinish();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void onStorageNeverAskAgain() {
        StageEventReporter.reportChoice211(hasStoragePermission());
        StageEventReporter.reportChoice221(hasPhoneStatePermission());
        rejectAndFinish();
    }

    public void allowAndFinish() {
        finish();
        if (mIdiomPermissionCallback != null) {
            mIdiomPermissionCallback.onAllow();
        }
    }

    public void rejectAndFinish() {
        finish();
        if (mIdiomPermissionCallback != null) {
            mIdiomPermissionCallback.onReject();
        }
    }

    private static boolean isNotNeedImeiPermission() {
        boolean ret = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || !AppSettings.getInstance().hasNonDefaultString();
        if (ret) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return ret;
    }

    private boolean hasPhoneStatePermission() {
        return PermissionUtils.hasSelfPermissions(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasSelfPermissions(AppHelper.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasPermission(Context context) {
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.hasSelfPermissions(context, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            return PermissionUtils.hasSelfPermissions(context, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean needRequestPermission(Context context) {
        return !hasPermission(context) && !hasDenied();
    }

    public static void requestPermission(PermissionCallback callback) {
        mIdiomPermissionCallback = callback;
        Intent intent = new Intent(AppHelper.getApplication(), IdiomCheckPermissionActivity.class);
        ActivityUtils.startActivity(intent);
    }

    private static boolean hasDenied() {
        PrefsHelper sp = PrefsHelper.openDefault(AppHelper.getApplication());
        long deniedTime = sp.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        if (System.currentTimeMillis() - deniedTime < 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    private static void saveDenied() {
        PrefsHelper sp = PrefsHelper.openDefault(AppHelper.getApplication());
        sp.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        sp.commitAsync();
    }

}
