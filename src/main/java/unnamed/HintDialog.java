/*
 * A themed message dialog with either an Ok/Cancel row or a single Ok button. The constructor
 * inflates the layout, fixes the width at 270dp and applies the day or night theme once from the
 * shared config. Callers then set the title, content, button labels and listeners. setButton wires
 * both Ok variants at once, so either layout reports the same click, and setOnlyOkButton swaps the
 * two-button row for the single Ok.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.setting.R;

/**
 * 提示对话框
 */
public class HintDialog extends Dialog implements Themeable {

    private TextView titleView;
    private TextView contentView;
    private Button btnOk;
    private Button btnCancel;
    private Button btnOkOnly;
    private LinearLayout buttonsLayout;
    private boolean onlyOkButton = false;
    private View rootView;

    public HintDialog(Context context) {
        this(context, R.style.dialog);
    }

    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public void initView(Context context) {
        rootView = View.inflate(context, R.layout.dialog_hint, null);
        setContentView(rootView);
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        buttonsLayout = rootView.findViewById(R.id.ll_not_only);
        btnOk = rootView.findViewById(R.id.bt_ok);
        btnCancel = rootView.findViewById(R.id.bt_cancel);
        btnOkOnly = rootView.findViewById(R.id.bt_ok_only);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 270dp converted to pixels for the device density; the height wraps the content.
        params.width = (int) DisplayUtil.dpToPx(context, 270.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        // The theme is picked once here from the config's day flag: 1 selects day, any other value
        // night. Switching later needs an explicit call to applyDayTheme or applyNightTheme.
        if (DateUtil.getInstance().getConfig().day == 1) {
            applyDayTheme();
        } else {
            applyNightTheme();
        }
    }

    /**
     * set Button
     *
     * @param which    -1:btnOk 与 btnOkOnly, -2:btnCancel
     * @param text     按钮文字，为空时使用默认文字
     * @param listener 点击监听器
     */
    public void setButton(final int which, final CharSequence text, final DialogInterface.OnClickListener listener) {
        // The same value is passed back to the listener.
        if (DialogInterface.BUTTON_POSITIVE == which) {//btnOk
            // Empty or null text falls back to the default label. The listener receives this
            // dialog and which (-1 on this branch). A null listener makes the click a no-op, and
            // the click never dismisses the dialog by itself.
            btnOk.setText(TextUtils.isEmpty(text) ? "确定" : text);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(HintDialog.this, which);
                    }
                }
            });

            // The single Ok button gets the same label and listener, so switching layouts with
            // setOnlyOkButton needs no second setButton call.
            btnOkOnly.setText(TextUtils.isEmpty(text) ? "确定" : text);
            btnOkOnly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(HintDialog.this, which);
                    }
                }
            });


        } else if (DialogInterface.BUTTON_NEGATIVE == which) {//btnCancel
            btnCancel.setText(TextUtils.isEmpty(text) ? "取消" : text);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(HintDialog.this, which);
                    }
                }
            });
        } else {
            // Any which other than -1 or -2 is only logged; no button is changed.
            Logger.get("UpdateHintDialog").error("没有找到" + which);
        }
    }


    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnlyOkButton(boolean onlyOk) {
        this.onlyOkButton = onlyOk;
        // Only true changes visibility. Passing false stores the flag and leaves the layout as it
        // is.
        if (onlyOk) {
            buttonsLayout.setVisibility(View.GONE);
            btnOkOnly.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void applyDayTheme() {
        // Each theme sets both text colors and swaps all five backgrounds to its own drawable set,
        // so calling one after the other fully replaces the look.
        titleView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextColor(Color.parseColor("#666666"));

        titleView.setBackgroundResource(R.drawable.text_style_top);
        contentView.setBackgroundResource(R.drawable.text_style);
        btnOk.setBackgroundResource(R.drawable.btn_style_top_left);
        btnOkOnly.setBackgroundResource(R.drawable.btn_style_bottom_dialog);
        btnCancel.setBackgroundResource(R.drawable.btn_style_top_right);
    }

    @Override
    public void applyNightTheme() {
        titleView.setTextColor(Color.parseColor("#657FA2"));
        contentView.setTextColor(Color.parseColor("#657FA2"));

        titleView.setBackgroundResource(R.drawable.text_style_top_night);
        contentView.setBackgroundResource(R.drawable.text_style_night);
        btnOk.setBackgroundResource(R.drawable.btn_style_top_left_night);
        btnOkOnly.setBackgroundResource(R.drawable.btn_style_bottom_dialog_night);
        btnCancel.setBackgroundResource(R.drawable.btn_style_top_right_night);
    }
}
