/*
 * Notified by WheelView.setCurrentItem only when the clamped index actually changes.
 */
package unnamed;

import com.plugin.setting.widget.wheel.WheelView;

/**
 * 滚轮当前项变化的监听器
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
