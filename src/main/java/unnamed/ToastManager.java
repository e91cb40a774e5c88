/*
 * Lazily created singleton that reuses one Toast built on the application context. When the toast
 * has a view, it tracks whether that view is attached. show marks it attached at once and is
 * skipped until the view detaches, so text sent while a toast is on screen is dropped, not queued.
 * If getView returns null, hasView stays false and every show call sets the text and shows it.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

public class ToastManager implements View.OnAttachStateChangeListener{

    private static ToastManager instance;

    public static ToastManager getInstance() {
        if(instance == null){
            synchronized (ToastManager.class){
                if(instance==null){
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    private final Toast toast;
    private boolean attached;
    private boolean hasView = false;

    private ToastManager(){
        this.toast = Toast.makeText(AdSdkManager.getApplication(), "", Toast.LENGTH_SHORT);
        View view = toast.getView();
        if(view!=null){
            view.addOnAttachStateChangeListener(this);
            this.hasView = true;
        }
    }

    /**
     * Synchronized so two callers cannot both pass the check; attached is set before show, so a
     * second call that comes before the attach callback is also skipped.
     */
    public synchronized void show(String text){
        if(!attached || !hasView){
            this.attached = true;
            toast.setText(text);
            toast.show();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        AppLog.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Detaching lets the next show call through.
        this.attached = false;
    }
}
