/*
 * Base for loaders that take a context, entry and update info.
 */
package unnamed;

import android.content.Context;

/**
 * @Description 广告加载方法的基类
 */
public abstract class AdLoadHandler{

    public abstract void load(Context context, String entry, UpdateInfo adInfo);

}
