/*
 * Builds three endpoint URLs once, at class load. Each joins the locale name from DeviceInfoUtils
 * with two decoded segments, so all three share that prefix.
 */
package unnamed;

/**
 * API 路径配置
 */
public class ApiPaths {

    // 基础路径设置
    private static final String basePath = DeviceInfoUtils.getLocaleName();
    public static final String primaryUrl = basePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondaryUrl = basePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tertiaryUrl = basePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});

}
