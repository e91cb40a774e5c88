/*
 * Lazily creates one shared AdServiceProvider from the class named by the registered AdService.
 * ReportHandlerImpl stands in when the service is disabled or names no class. getInstance uses
 * double-checked locking on a volatile field.
 */
package unnamed;

public class ServiceLocator {

    private static volatile AdServiceProvider instance;

    private static void createInstance() {
        final AdService service = ComponentRegistry.getInstance(AdService.class);
        if (service.isDisabled() || service.getProviderClass() == null) {
            instance = new ReportHandlerImpl();
            return;
        }

        final Class<? extends AdServiceProvider> clazz = service.getProviderClass();
        try {
            // Needs an accessible no-argument constructor; any instantiation failure falls back to
            // ReportHandlerImpl.
            instance = clazz.newInstance();
        } catch (Exception e) {
            instance = new ReportHandlerImpl();
        }
    }

    public static AdServiceProvider getInstance() {
        if (instance == null) {
            synchronized (AdServiceProvider.class) {
                if (instance == null) {
                    createInstance();
                }
            }
        }
        return instance;
    }
}
