/*
 * A modal progress dialog with a tip text. The constructor inflates the loading layout, blocks
 * cancelling by back key and by outside touch, and sizes the window to full width with wrapped
 * height, centred. setTip changes the text and returns the dialog for chaining, for example new
 * LoadingDialog(ctx).setTip(text).show().
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.setting.R;

/**
 * 开启加载对话框
 */
public class LoadingDialog extends Dialog implements Themeable {
    private TextView tipView;
    private Context context;

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_view, null);
        LinearLayout layout = view.findViewById(R.id.dialog_loading_view);
        tipView = view.findViewById(R.id.tipTextView);
        // Neither the back key nor a touch outside closes this dialog, so code must dismiss it
        // once loading ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        setContentView(view);
    }

    public LoadingDialog setTip(String tip) {
        tipView.setText(tip);
        return this;
    }

    @Override
    public void applyDayTheme() {

    }

    @Override
    public void applyNightTheme() {

    }
}
