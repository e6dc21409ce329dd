/*
 * Static holder for the app key the host sets, and a source of main-thread handlers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler与宿主应用设置的应用key
 */
public class AppHandler {
    private static String appKey;

    public static Handler getHandler() {
        // A new Handler on each call, each posting to the main looper.
        return new Handler(Looper.getMainLooper());
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}
