/*
 * Gets the outcome of ProjectVersionChecker.checkUpdate: the bean on an update, otherwise a code
 * and a message.
 */
package unnamed;

import com.plugin.setting.bean.AppProjectVersionBean;

/**
 * 版本检查结果回调
 */
public interface VersionUpdateCallback {
    /**
     * Called when the reply has status 1 and update 1, as ProjectVersionCheckerTest shows.
     */
    void onUpdate(AppProjectVersionBean bean);

    /**
     * @param code 1: 服务器回复无更新, -1: 请求或解析失败
     */
    void onFailure(int code, Exception error, String msg);
}
