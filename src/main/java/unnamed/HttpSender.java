/*
 * Runs each HTTP GET on its own background thread and delivers results by posting to the
 * AppHandler handler. execute2 wraps the request in a RequestTask, whose run calls doRequest;
 * doRequest builds the URL from the request's base and params and hands it to fetch. fetch takes
 * one of three paths from the RequestInfo: a download streamed into a file, a text body read with
 * the request's encoding, or an image decoded as either a bitmap or a GIF. Non-200 answers and
 * thrown errors go to onError, onFailure or onImageFailure depending on the request kind.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Rect;

import com.plugin.setting.bean.RequestInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description: 发送HttpGet请求
 */
public class HttpSender implements RequestExecutor {

    /**
     * Exceptions escaping fetch, such as IOExceptions from connecting or reading, become onFailure
     * even for image or download requests. An OutOfMemoryError is caught as well and reported with
     * a null exception plus its message.
     */
    private void doRequest(final RequestInfo requestInfo, final HttpCallback callback) {
        String url = UrlBuilder.build(requestInfo.getUrl(), requestInfo.getParams()).toString();
        Logger.get("getUserInfo").debug(url);

        try {
            fetch(url, callback, requestInfo.isImage(), requestInfo);
        } catch (final OutOfMemoryError error) {//捕获OOM
            AppHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(requestInfo, null, error.getMessage());
                    }
                }
            });
        } catch (final Exception e) {
            AppHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(requestInfo, e, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * request task
     */
    static class RequestTask implements Runnable {
        /**
         * A Runnable that carries the sender, callback and request over to the worker thread.
         */
        private HttpSender sender;
        private HttpCallback callback;
        private RequestInfo requestInfo;

        public RequestTask(HttpSender sender, HttpCallback callback, RequestInfo requestInfo) {
            this.sender = sender;
            this.callback = callback;
            this.requestInfo = requestInfo;
        }

        @Override
        public void run() {
            if (sender != null) {
                sender.doRequest(requestInfo, callback);
            } else {
                // With no sender the request cannot run, so a failure matching the request kind is
                // posted: onImageFailure with code -1 for images, onFailure otherwise.
                AppHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isImage = requestInfo.isImage();
                        RuntimeException runtimeException = new RuntimeException("http getSendWeakReference is null");
                        if (isImage) {
                            if (callback != null) {
                                callback.onImageFailure(-1, runtimeException.getMessage(), runtimeException);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(requestInfo, runtimeException, runtimeException.getMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void execute2(RequestInfo requestInfo, Map<String, String> params, HttpCallback listener, String checkVersionUrl) {
        // Every call starts a fresh single-thread executor, so requests don't wait behind each
        // other. Its thread ends once the request has run.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new RequestTask(this, listener, requestInfo));
        executorService.shutdown();
    }

    /**
     * 获取网络数据源
     *
     * @param url             　请求地址
     * @param callback        结果回调/进度回调
     * @param isImage         是否为图片请求
     * @param requestInfo     请求参数
     */
    private void fetch(String url, final HttpCallback callback, final boolean isImage, final RequestInfo requestInfo) throws IOException {
        // Connecting and sending happen at getResponseCode. The 5000 ms read timeout bounds each
        // blocking read from the stream, not the whole request.
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setReadTimeout(5000);
        StringBuilder result = new StringBuilder();
        int responseCode = urlConnection.getResponseCode();
        if (HttpURLConnection.HTTP_OK == responseCode) {
            InputStream is = urlConnection.getInputStream();
            // Content-Length from the headers, or -1 when the server sends none. It is passed
            // unchanged to onLength and writeToFile.
            final int contentLength = urlConnection.getContentLength();//取出文件大小
            if (requestInfo.isDownload()) {
                //进度回调
                if (callback != null) {
                    AppHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLength(contentLength);
                        }
                    });
                }

                String downloadPath = requestInfo.getDownloadPath();
                try {
                    /* 确保该路径存在 */
                    File basic = new File(downloadPath);
                    String downloadFileName = requestInfo.getDownloadFileName();
                    // Creates the download directory and any missing parents before a file is
                    // opened in it.
                    if (!basic.exists()) {
                        basic.mkdirs();
                    }
                    final File newPath = new File(basic, downloadFileName);

                    /* 先保存为bak文件 */
                    File file = new File(downloadPath, downloadFileName + ".bak");
                    // The body goes to the name plus .bak and is renamed only after writeToFile
                    // returns. If writing throws, the rename is skipped and the final name is not
                    // given to a partly written file; for example, app.apk is written as
                    // app.apk.bak first.
                    FileUtil.writeToFile(is, file, contentLength, callback);
                    is.close();
                    file.renameTo(newPath);
                    if (callback != null) {
                        AppHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(newPath.getAbsolutePath());
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Failures while creating or writing the file are reported through onError,
                    // not onFailure.
                    if (callback != null) {
                        AppHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e, e.getMessage());
                            }
                        });
                    }
                }
            } else {
                if (!isImage) {
                    // Lines are joined without separators, so a multi-line body arrives as one
                    // line; lines a and b become ab.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, requestInfo.getEncode()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    AppHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The StringBuilder itself is passed as the response object, next
                                // to its String form.
                                callback.onResponse(requestInfo, result, result.toString());
                            }
                        }
                    });
                } else {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        int b;
                        byte[] buffer = new byte[1024];
                        // Reads the whole image into memory in 1024-byte chunks before decoding
                        // anything.
                        while ((b = is.read(buffer)) != -1) {
                            out.write(buffer, 0, b);
                        }
                        is.close();
                        final byte[] bytes = out.toByteArray();
                        // A non-null Movie marks the bytes as a GIF; then only the bounds are
                        // decoded and bitmap stays null. Otherwise a bitmap is decoded and rect is
                        // null. The raw bytes are passed to onImage in both cases.
                        boolean isGif = Movie.decodeByteArray(bytes, 0, bytes.length) != null;
                        final Bitmap bitmap;
                        final Rect rect;
                        if (!isGif) {
                            bitmap = BitmapUtil.decodeBitmap(bytes);
                            rect = null;
                        } else {
                            bitmap = null;
                            rect = BitmapUtil.decodeBounds(bytes);
                        }
                        AppHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onImage(bitmap, isGif, bytes, rect);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        // Posted to the handler once, as onImageFailure like other image failures.
                        AppHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onImageFailure(-1, e.getMessage(), e);
                                }
                            }
                        });
                    }
                }
            }
        } else {
            // For a non-200 code the message carries the code, and the failure is routed by kind:
            // downloads to onError, images to onImageFailure with -1, everything else to
            // onFailure.
            AppHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        RuntimeException httpGetSend = new RuntimeException("网络请求失败HttpGetSend" + responseCode);
                        if (requestInfo.isDownload()) {
                            callback.onError(httpGetSend, httpGetSend.getMessage());
                        } else {
                            AppHandler.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isImage) {
                                        if (callback != null) {
                                            callback.onImageFailure(-1, httpGetSend.getMessage(), httpGetSend);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFailure(requestInfo, httpGetSend, httpGetSend.getMessage());
                                        }
                                    }
                                }
                            });
                        }
                    }

                }
            });

            Logger.get("HttpGetSend").error("网络请求失败" + responseCode);
            urlConnection.disconnect();
        }
    }
}
