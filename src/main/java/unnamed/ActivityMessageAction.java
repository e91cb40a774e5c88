package unnamed;

import com.syvetor.main.MainActivity;

public final class ActivityMessageAction implements ResultCallback {
    public final MainActivity activity;

    public ActivityMessageAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object object) {
        this.activity.handleMessage((String)object);
        return null;
    }
}
