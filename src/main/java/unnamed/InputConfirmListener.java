/*
 * Receives the confirmed text together with the dialog that produced it.
 */
package unnamed;

import android.app.Dialog;

/**
 * 输入框对话框点击确认按钮的监听器
 */
public interface InputConfirmListener {
    void onConfirm(String data,  Dialog dialog);
}
