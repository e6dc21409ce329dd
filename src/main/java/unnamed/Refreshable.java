/*
 * A single callback asking the implementer to refresh its buttons.
 */
package unnamed;

/**
 * 负责功能按钮的刷新
 */
public interface Refreshable {
    void refresh();
}
