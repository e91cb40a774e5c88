package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MessageBus;

/** A see-through screen put over the system permission dialog while it is up; closed by a {@link FinishEvent}. */
public class PermissionTipActivity extends Activity {

    /** Posted on {@link MessageBus} when the permission request is over. */
    public static class FinishEvent {
        public FinishEvent() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. A FinishEvent posted before this point is
        // missed, and the screen then stays up.
        MessageBus.getInstance().register(this);
    }

    /**
     * MAIN thread mode makes finish() run on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        MessageBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
