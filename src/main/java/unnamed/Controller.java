package unnamed;

/**
 * 控制器接口
 */
public interface Controller extends ProxyTarget {
    /**
     * 开始执行逻辑任务
     */
    void start();

    /**
     * 设置事件回调的监听器
     */
    void setListener(ControllerListener controllerListener);

    /**
     * 停止执行逻辑任务
     */
    void stop();
}
