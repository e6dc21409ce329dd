/*
 * Lets the user pick a birth date on three wheels for year, month and day, and hands the picked
 * date as text to a confirm listener. The constructor inflates and sizes the window, fills the
 * wheels, then wires the buttons. A year or month change rebuilds the day list for that month and
 * clamps the day position before the result label is rewritten. A day change only rewrites the
 * label. The Ok button passes the label's text, so the label holds the value that gets confirmed.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 生日对话框
 */
public class BirthdayDialog extends Dialog {

    /**
     * Month numbers with 31 days, as unpadded strings. updateDays compares the month wheel's
     * string against this list, so entries must match the format of the months list exactly.
     */
    private final List<String> longMonths;
    private TextView tvResult;
    private Button btnCancel;
    private Button btnOk;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private List<String> years;
    private List<String> months;
    private List<String> days;
    private ArrayWheelAdapter yearAdapter;
    private ArrayWheelAdapter monthAdapter;
    private ArrayWheelAdapter dayAdapter;

    private DialogClickListener cancelListener;
    private InputConfirmListener confirmListener;

    public BirthdayDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    /**
     * Order matters: initView binds the wheels and buttons that initData and the click listeners
     * below dereference, so it must run first.
     */
    public BirthdayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        longMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        initView();
        initData();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cancel listener the button just dismisses. With one, closing the dialog
                // is left to that listener.
                if (cancelListener != null) {
                    cancelListener.onCancel(BirthdayDialog.this);
                } else {
                    BirthdayDialog.this.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // Ok never dismisses by itself; the listener gets the dialog so it can close
                    // it. With no listener set, the click does nothing.
                    confirmListener.onConfirm(tvResult.getText().toString(), BirthdayDialog.this);
                }
            }
        });

        // Overwrites the label that initData's updateResult just wrote. It stays until the first
        // wheel change calls updateResult again.
        tvResult.setText("1900-1-1");
    }

    private void initData() {
        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);
        int currentYear = calendar.get(Calendar.YEAR);
        // Years run from 1900 through the current year inclusive, so index 0 is 1900. If the
        // current year were Y, the list would hold Y - 1899 entries.
        for (int i = 1900; i <= currentYear; i++) {
            years.add(i + "");
        }
        for (int i = 1; i <= 12; i++) {
            months.add(i + "");
        }
        for (int i = 1; i <= 31; i++) {
            days.add(i + "");
        }
        yearAdapter = new ArrayWheelAdapter(getContext(), years);
        monthAdapter = new ArrayWheelAdapter(getContext(), months);
        dayAdapter = new ArrayWheelAdapter(getContext(), days);
        wvYear.setViewAdapter(yearAdapter);
        wvMonth.setViewAdapter(monthAdapter);
        wvDay.setViewAdapter(dayAdapter);

        yearAdapter.setTextColor(Color.parseColor("#12B7F5"));
        monthAdapter.setTextColor(Color.parseColor("#12B7F5"));
        dayAdapter.setTextColor(Color.parseColor("#12B7F5"));

        wvYear.setVisibleItems(7);
        wvMonth.setVisibleItems(7);
        wvDay.setVisibleItems(7);

        // Days must be rebuilt before the label is rewritten. updateResult indexes days with the
        // day wheel's position, which updateDays may just have clamped.
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
                updateResult();
            }
        });
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
                updateResult();
            }
        });
        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateResult();
            }
        });

        updateResult();
    }

    /**
     * Joins the entries under the three wheel positions as year-month-day, without zero padding.
     * For example, positions 90, 2 and 6 give 1990-3-7.
     */
    public void updateResult() {
        StringBuilder sb = new StringBuilder();
        sb.append(years.get(wvYear.getCurrentItem()));
        sb.append("-");
        sb.append(months.get(wvMonth.getCurrentItem()));
        sb.append("-");
        sb.append(days.get(wvDay.getCurrentItem()));
        tvResult.setText(sb.toString());
    }

    /**
     * Recomputes the day count for the selected month: 29 or 28 for month 2 by isLeapYear, 31 for
     * months in longMonths, 30 otherwise. For example, month 2 with year 1996 gives 29, because
     * 1996 % 4 == 0 and 1996 % 100 != 0.
     */
    public void updateDays() {
        String month = months.get(wvMonth.getCurrentItem());
        int dayCount = 0;
        if (month.equals("2")) {
            boolean isLeap = isLeapYear(Integer.parseInt(years.get(wvYear.getCurrentItem())));
            if (isLeap) {
                dayCount = 29;
            } else {
                dayCount = 28;
            }
        } else {
            if (longMonths.contains(month)) {
                dayCount = 31;
            } else {
                dayCount = 30;
            }
        }
        // The days list is refilled in place because updateResult reads from it. A new adapter is
        // then built over it and given to the day wheel.
        days.clear();
        for (int i = 1; i <= dayCount; i++) {
            days.add(i + "");
        }

        dayAdapter = new ArrayWheelAdapter(getContext(), days);
        dayAdapter.setTextColor(Color.parseColor("#12B7F5"));
        wvDay.setViewAdapter(dayAdapter);
        // Keeps the day position in range. If day 31 (index 30) was picked and the month becomes
        // 4, the list has 30 entries, so 30 <= 30 and the wheel moves to index 29, which is day
        // 30.
        if (days.size() <= wvDay.getCurrentItem()) {
            wvDay.setCurrentItem(days.size() - 1);
        }

    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_birthday, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int width = display.getWidth();
        // Width is 80% of the default display's width; the height wraps the content.
        params.width = (int) (width * 0.8);
        window.setAttributes(params);

        bindViews(view);
    }

    private void bindViews(View view) {
        tvResult = view.findViewById(R.id.tv_result);
        btnCancel = view.findViewById(R.id.bt_cancel);
        btnOk = view.findViewById(R.id.bt_ok);
        wvYear = view.findViewById(R.id.wv_year);
        wvMonth = view.findViewById(R.id.wv_month);
        wvDay = view.findViewById(R.id.wv_day);
    }

    public void setOnConfirmListener(InputConfirmListener listener) {
        this.confirmListener = listener;
    }

    private boolean isLeapYear(int year) {
        // 1. 非整百年能被4整除即为闰年， 如2012年是闰年。
        // 2. 整百年能被400整除的是闰年，如2000年是闰年，1900年不是闰年。
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            return true;
        }
        return false;
    }
}
