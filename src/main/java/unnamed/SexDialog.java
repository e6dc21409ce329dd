/*
 * A wheel picker for one of two sex labels that hands the chosen label to a confirm listener. The
 * constructor fills sexList before initView, because bindViews builds the wheel adapter from it,
 * and then wires Cancel and Ok. Wheel changes copy the current label into the result text. Ok
 * reads the wheel position directly, so the confirmed value does not depend on that text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.plugin.setting.R;
import com.plugin.setting.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 性别选择对话框
 */
public class SexDialog extends Dialog {

    /**
     * Public and mutable. The adapter is built over it once in bindViews, and Ok indexes into it
     * with the wheel position.
     */
    public List<String> sexList = new ArrayList<>();
    private TextView sexText;
    private WheelView sexWheel;
    private Button btnCancel;
    private Button btnOk;
    private DialogClickListener cancelListener;
    private InputConfirmListener confirmListener;

    public SexDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public SexDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        sexList.add("男");
        sexList.add("女");
        initView();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cancel listener the button dismisses. Ok never dismisses, leaving that
                // to the confirm listener.
                if (cancelListener != null) {
                    cancelListener.onCancel(SexDialog.this);
                } else {
                    SexDialog.this.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    int currentItem = sexWheel.getCurrentItem();
                    confirmListener.onConfirm(sexList.get(currentItem), SexDialog.this);
                }
            }
        });

    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_sex, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int width = display.getWidth();
        // 80% of the default display's width, the same sizing the birthday dialog uses.
        params.width = (int) (width * 0.8);
        window.setAttributes(params);
        bindViews(view);
    }

    private void bindViews(View view) {
        sexText = view.findViewById(R.id.tv_result);
        sexWheel = view.findViewById(R.id.wv_sex);
        btnCancel = view.findViewById(R.id.bt_cancel);
        btnOk = view.findViewById(R.id.bt_ok);
        ArrayWheelAdapter sexAdapter = new ArrayWheelAdapter(getContext(), sexList);
        sexWheel.setViewAdapter(sexAdapter);
        sexAdapter.setTextColor(Color.parseColor("#12B7F5"));
        sexWheel.setVisibleItems(7);
        sexWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                // Shows the entry under the wheel's current position, the same lookup that Ok
                // uses.
                sexText.setText(sexList.get(view.getCurrentItem()));
            }
        });
    }

    public void setOnConfirmListener(InputConfirmListener listener) {
        this.confirmListener = listener;
    }
}
