/*
 * Init task whose execute step gets the app service from ComponentManager's singleton instance and
 * calls its initialize method.
 */
package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

public class AppInitTask extends BaseInitTask {

    public AppInitTask(Application application) {
        super(application);
    }

    @Override
    public void execute() {
        ComponentManager.Companion.getInstance().getAppService().initialize();
    }

}
