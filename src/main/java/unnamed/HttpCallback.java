/*
 * Receives the end of an HttpSender request: plain requests end in onResponse or onFailure, image
 * requests in onImage or onImageFailure, and downloads, through the methods from DownloadCallback,
 * in onSuccess or onError after onLength and onProgress.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.plugin.setting.bean.RequestInfo;

/**
 * HttpSender的结果回调
 */
public interface HttpCallback extends DownloadCallback {
    void onResponse(RequestInfo request, Object response, String msg);

    void onFailure(RequestInfo request, Exception error, String msg);

    /**
     * @param bounds only for a GIF, whose bitmap is null
     */
    void onImage(Bitmap bitmap, boolean isGif, byte[] bytes, Rect bounds);

    void onImageFailure(int code, String msg, Exception error);
}
