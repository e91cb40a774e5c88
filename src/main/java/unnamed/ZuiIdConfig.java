/*
 * Compile-time constants for a bundled open device-identifier library: package name, release
 * build, empty channel and version. Java inlines them into callers.
 */
package unnamed;

public final class ZuiIdConfig {

    public final static String PACKAGE_NAME = "com.zui.opendeviceidlibrary";
    public final static String BUILD_TYPE = "release";
    public final static String CHANNEL = "";
    public final static String VERSION_NAME = "1.0";
    public final static boolean DEBUG = false;
    public final static int VERSION_CODE = 1;

}
