/*
 * Answers CityQuery on top of BasePresenter. Both version bounds are fixed at -1. getCurrentCity
 * reads the city from the UserApi component's user info and returns null when there is none.
 * checkPermission never grants: it reports an error string to any non-null callback.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.talratra.guang.base.beans.UserInfo;

public class CityProvider extends BasePresenter implements CityQuery {

    @Override
    public int getMinVersion(Context context) {
        return -1;
    }

    @Override
    public int getMaxVersion(Context context) {
        return -1;
    }

    @Override
    public void attachBaseContext(Application application) {
        super.attachBaseContext(application);
    }

    @Override
    public String getCurrentCity() {
        final UserInfo userInfo = ComponentRegistry.getInstance(UserApi.class).getUserInfo();
        if (userInfo != null) {
            return userInfo.getCurrentCity();
        }
        return null;
    }

    @Override
    public void checkPermission(Context context, AdCallback<Boolean> callback) {
        if (callback != null) {
            callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
