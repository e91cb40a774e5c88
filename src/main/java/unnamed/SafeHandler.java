/*
 * Forwards each message to the wrapped Handler and logs any exception it throws, so the exception
 * is not rethrown to the Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class SafeHandler extends Handler {

    private Handler mHandler;

    public SafeHandler(Handler handler){
        mHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        try{
            mHandler.handleMessage(msg);
        }
        catch (Exception throwable){
            throwable.printStackTrace();
        }
    }
}
