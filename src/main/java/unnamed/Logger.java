/*
 * Thin wrapper over android.util.Log that fixes the tag at creation.
 */
package unnamed;

import android.util.Log;

/**
 * 按tag输出日志
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger get(String tag) {
        // Builds a new Logger on each call; nothing is cached.
        return new Logger(tag);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
