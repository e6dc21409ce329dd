package unnamed;

/**
 * 控制器事件回调的监听器
 */
public interface ControllerListener {
}
