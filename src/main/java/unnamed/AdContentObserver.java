/*
 * Forwards content-change notifications to a single settable listener and skips any call whose Uri
 * is null. Notifications run on the Handler given to the constructor, or on a binder thread when
 * that Handler is null.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * 带回调的ContentObserver
 */
public class AdContentObserver extends ContentObserver{

    private OnChangeListener changeListener;

    public AdContentObserver(Handler handler) {
        super(handler);
    }

    public void setChangeListener(OnChangeListener onChangeListener) {
        this.changeListener = onChangeListener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Copying the field to a local keeps the null check and the call on the same listener,
        // even if setChangeListener runs at the same time.
        OnChangeListener listener = changeListener;
        if (listener != null && uri != null) {
            listener.onContentChanged(selfChange, uri);
        }
    }

    public interface OnChangeListener {
        void onContentChanged(boolean selfChange, Uri uri);
    }
}
