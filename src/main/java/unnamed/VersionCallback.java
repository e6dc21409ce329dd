/*
 * Does nothing but log: onResponse logs the message at debug and onFailure at error through
 * ProjectVersionChecker's logger.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.plugin.setting.bean.RequestInfo;

/**
 * 版本检查请求的回调，版本检查只覆盖onResponse与onFailure
 */
public class VersionCallback implements HttpCallback {
    @Override
    public void onResponse(RequestInfo request, Object response, String msg) {
        ProjectVersionChecker.LOG.debug("response " + msg);
    }

    @Override
    public void onFailure(RequestInfo request, Exception error, String msg) {
        ProjectVersionChecker.LOG.error("failure " + msg);
    }

    /**
     * This and the methods below are empty, so image and download events given to this callback
     * are dropped.
     */
    @Override
    public void onImage(Bitmap bitmap, boolean isGif, byte[] bytes, Rect bounds) {
    }

    @Override
    public void onImageFailure(int code, String msg, Exception error) {
    }

    @Override
    public void onProgress(long progress, long total) {
    }

    @Override
    public void onLength(int total) {
    }

    @Override
    public void onError(Exception e, String msg) {
    }

    @Override
    public void onSuccess(String path) {
    }
}
