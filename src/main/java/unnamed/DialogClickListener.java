/*
 * Called with the dialog whose cancel button was pressed.
 */
package unnamed;

import android.app.Dialog;

public interface DialogClickListener {
    void onCancel(Dialog dialog);
}
