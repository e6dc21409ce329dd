/*
 * Static version server address, null until the host sets it before a version check.
 */
package unnamed;

/**
 * 服务器地址，由宿主应用设置
 */
public class ServerConfig {
    private static String versionUrl;

    public static String getVersionUrl() {
        return versionUrl;
    }

    public static void setVersionUrl(String url) {
        versionUrl = url;
    }
}
