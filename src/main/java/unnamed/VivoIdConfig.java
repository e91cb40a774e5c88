/*
 * Compile-time constants for a bundled identifier library: package name, release build type, empty
 * channel, jar name and version code. Java inlines them into callers.
 */
package unnamed;

public final class VivoIdConfig {

    public final static String PACKAGE_NAME = "com.vivo.identifier";
    public final static String BUILD_TYPE = "release";
    public final static String CHANNEL = "";
    public final static String JAR_NAME = "1.0.0.12.jar";
    public final static int VERSION_CODE = 13;
    public final static boolean DEBUG = false;

}
