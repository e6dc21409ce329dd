package unnamed;

/**
 * HttpSender posts onLength, onSuccess and onError to the handler.
 */
public interface DownloadCallback {
    /**
     * @param progress:当前进度
     * @param total            总进度
     */
    void onProgress(long progress, long total);

    /**
     * @param total 文件总长度
     */
    void onLength(int total);

    void onError(Exception e, String msg);

    void onSuccess(String path);
}
