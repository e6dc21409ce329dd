/*
 * Asks the version server whether a newer app build exists and turns the answer into a callback
 * result. checkProjectVersion sends a GET with the app key, package name and version code, then
 * parses the text response with fastjson. It calls onUpdate only when both status and update are
 * 1. Every other outcome becomes onFailure: code 1 with the server's version_msg or a default
 * already-latest text, or code -1 for transport or parsing errors.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.plugin.setting.bean.AppProjectVersionBean;
import com.plugin.setting.bean.RequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * APP版本检查
 */
public class ProjectVersionChecker {
    public static Logger LOG = Logger.get("ProjectVersionInit");

    public static void checkProjectVersion(Context context, final VersionUpdateCallback callback) {
        LOG.debug("init");
        RequestInfo requestInfo = new RequestInfo();
        Map<String, String> params = new HashMap<>();
        params.put("key", AppHandler.getAppKey());
        params.put("pakname", context.getPackageName());
        //version_code == ver
        params.put("ver", DisplayUtil.getVersionCode(context) + "");
        // Download is off, so HttpSender takes its text path and answers through onResponse with
        // the body as msg.
        requestInfo.setLog(true)
                .setDownload(false)
                .setEncode("utf-8")
                .setParams(params)
                .setUrl(ServerConfig.getVersionUrl())
                .setRequestType(RequestType.GET);

        HttpSender httpSender = new HttpSender();
        final String checkVersionUrl = ServerConfig.getVersionUrl();
        // Query parameters travel inside requestInfo, so the separate map argument is null.
        httpSender.execute2(requestInfo, null, new VersionCallback() {

            @Override
            public void onResponse(RequestInfo request, Object response, String msg) {
                super.onResponse(request, response, msg);
                try {
                    LOG.debug("正常获取数据");
                    AppProjectVersionBean appUpdateInfo = JSON.parseObject(msg, AppProjectVersionBean.class);
                    LOG.debug("转换结果" + appUpdateInfo);
                    // A status other than 1, and status 1 with update other than 1, both produce
                    // the same code-1 failure, so callers cannot tell them apart by code.
                    if (appUpdateInfo.status == 1) {
                        if (appUpdateInfo.update == 1) {
                            if (callback != null) {
                                callback.onUpdate(appUpdateInfo);
                            }
                        } else {
                            //no update
                            if (callback != null) {
                                RuntimeException err = new RuntimeException(appUpdateInfo.version_msg == null ? "当前已是最新版本" : appUpdateInfo.version_msg);
                                callback.onFailure(1, err, appUpdateInfo.version_msg == null ? "当前已是最新版本" : appUpdateInfo.version_msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            RuntimeException err = new RuntimeException(appUpdateInfo.version_msg == null ? "当前已是最新版本" : appUpdateInfo.version_msg);
                            callback.onFailure(1, err, appUpdateInfo.version_msg == null ? "当前已是最新版本" : appUpdateInfo.version_msg);
                        }
                    }
                } catch (Exception e) {
                    // A null parse result or a malformed body throws inside the try and is
                    // reported as -1 with the exception's message.
                    if (callback != null) {
                        callback.onFailure(-1, e, e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(RequestInfo request, Exception error, String msg) {
                super.onFailure(request, error, msg);
                if (callback != null) {
                    callback.onFailure(-1, error, msg);
                }
            }
        }, checkVersionUrl);
    }

    /**
     * Alias that simply delegates to checkProjectVersion.
     */
    public static void checkUpdate(Context context, VersionUpdateCallback callback) {
        checkProjectVersion(context, callback);
    }
}
