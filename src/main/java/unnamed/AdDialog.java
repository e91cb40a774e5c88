/*
 * A Dialog subclass that can inflate a layout resource as its own content and also manages a
 * second, separate progress dialog built lazily by AdDialogFactory. The stopped flag follows this
 * dialog's onStart/onStop and stops showDialog from showing the inner dialog. Exceptions thrown by
 * show and dismiss are logged and never propagated.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * @description 自定义dialog
 */
public class AdDialog extends Dialog {
    private static final String logTag = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Inner dialog: created on the first showDialog call and reused after that. It is separate
     * from this dialog.
     */
    public Dialog dialog;
    public Activity activity;
    /**
     * 自定义view
     */
    public View contentView;
    // 自定义布局
    private int layoutResId;

    /** 停止状态* */
    private boolean stopped;

    public AdDialog(Context context) {
        // A layoutResId of 0 means onCreate inflates nothing.
        this(context,R.style.SSdkCustomDialog,0);
    }

    public AdDialog(Context context,int layoutResId) {
        this(context,R.style.SSdkCustomDialog,layoutResId);
    }

    public AdDialog(Context context, int themeResId,  int layoutResId) {
        super(context, themeResId);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.layoutResId = layoutResId;
    }


    /**
     * 延迟初始化
     */
    public Dialog createDialog(){
        // Public and non-final, so a subclass can return a different dialog here.
        return AdDialogFactory.createProgressDialog(activity);
    }

    public void showDialog(){
        // The flag is true only between onStop and the next onStart of this dialog. It is false
        // before this dialog first starts.
        if(isStopped()) {
            return;
        }
        if(dialog==null) {
            dialog = createDialog();
        }
        if(!isDialogShowing()){
            dialog.show();
        }
    }
    public void dismissDialog(){
        // Only the inner dialog is dismissed. This dialog stays as it is.
        if(dialog!=null) {
            dialog.dismiss();
        }
    }
    @Override
    public void dismiss(){
        try {
            super.dismiss();
        }catch (Exception exception){
            // Any exception is logged and not rethrown, so the caller continues normally.
            AppLog.logException(logTag,exception);
        }
    }

    /**
     * dialog停止状态
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * 自定义view
     */
    public View getContentView(){
        return contentView;
    }

    /**
     * 是否正在显示
     */
    public boolean isDialogShowing(){
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only positive ids are inflated. Otherwise the caller supplies content through
        // setContentView.
        if(layoutResId>0){
            contentView=LayoutInflater.from(getContext()).inflate(layoutResId, null);
            setContentView(contentView);
        }
    }

    @Override
    public void onStart() {
        stopped=false;
        super.onStart();
    }

    @Override
    public void onStop() {
        stopped=true;
        super.onStop();
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Keeps getContentView in step with both inflated views and views set from outside.
        this.contentView=view;
    }

    @Override
    public void show() {
        try {
            super.show();
        }catch (Exception exception){
            // Only the exception message is logged, at debug level.
            AppLog.debug(logTag,exception.getMessage());
        }
    }
}
