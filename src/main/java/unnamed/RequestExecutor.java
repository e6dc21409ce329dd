/*
 * Single entry point that runs a described request and reports results through a callback.
 */
package unnamed;

import com.plugin.setting.bean.RequestInfo;

import java.util.Map;

/**
 * description: 执行接口
 */

public interface RequestExecutor {
    void execute2(RequestInfo requestInfo, Map<String, String> files, HttpCallback httpListener, String checkVersionUrl);
}
