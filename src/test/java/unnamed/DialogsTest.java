/*
 * Drives BirthdayDialog, SexDialog, HintDialog and LoadingDialog inside a Robolectric activity and
 * checks what each shows and passes on. Most tests move wheels through setCurrentItem, the same
 * change path a drag takes, and one drags with touch events to cover onTouchEvent's row
 * arithmetic. hintLookComesFromTheConfig changes the shared DateUtil config and restores it in
 * finally, so the other tests keep the day look.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.plugin.setting.R;
import com.plugin.setting.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    /**
     * JUnit makes a new instance per test, so confirmed starts empty in each one.
     */
    private final List<String> confirmed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static WheelView wheel(Dialog dialog, int id) {
        return (WheelView) dialog.findViewById(id);
    }

    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void birthdayLabelFollowsTheWheelsAndOkHandsItOn() {
        BirthdayDialog dialog = new BirthdayDialog(activity);
        dialog.setOnConfirmListener((data, d) -> confirmed.add(data));
        dialog.show();
        // Every wheel starts at index 0, which reads as 1900, month 1 and day 1.
        assertEquals("1900-1-1", text(dialog, R.id.tv_result).getText().toString());
        wheel(dialog, R.id.wv_year).setCurrentItem(1990 - 1900);
        wheel(dialog, R.id.wv_month).setCurrentItem(11);
        wheel(dialog, R.id.wv_day).setCurrentItem(30);
        assertEquals("1990-12-31", text(dialog, R.id.tv_result).getText().toString());

        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals(Arrays.asList("1990-12-31"), confirmed);
        // This listener only records and OK does not dismiss, so the dialog stays open until
        // cancel.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void daysFollowMonthAndLeapYearAndTheDayIsClamped() {
        // The dialog is never shown here; the wheels and the label work before show().
        BirthdayDialog dialog = new BirthdayDialog(activity);
        WheelView year = wheel(dialog, R.id.wv_year);
        WheelView month = wheel(dialog, R.id.wv_month);
        WheelView day = wheel(dialog, R.id.wv_day);
        TextView result = text(dialog, R.id.tv_result);
        year.setCurrentItem(2000 - 1900);
        // Day index 30 is set while the month is January; moving to February, 29 days in 2000,
        // pulls it to index 28, shown as 29.
        day.setCurrentItem(30);
        month.setCurrentItem(1);
        assertEquals("2000-2-29", result.getText().toString());
        // 1900 is divisible by 100 but not 400, so February has 28 days; changing the year alone
        // re-clamps the day.
        year.setCurrentItem(0);
        assertEquals("1900-2-28", result.getText().toString());
        year.setCurrentItem(2000 - 1900);
        day.setCurrentItem(28);
        year.setCurrentItem(2001 - 1900);
        assertEquals("2001-2-28", result.getText().toString());
        // April has 30 days, so index 99 clamps to 29 and shows 30.
        month.setCurrentItem(3);
        day.setCurrentItem(99);
        assertEquals("2001-4-30", result.getText().toString());
    }

    @Test
    public void sexWheelDraggedOneRowGivesFemale() {
        SexDialog dialog = new SexDialog(activity);
        dialog.setOnConfirmListener((data, d) -> confirmed.add(data));
        dialog.show();
        // Idling runs layout so getHeight is not 0.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView sex = wheel(dialog, R.id.wv_sex);
        assertEquals("男", text(dialog, R.id.tv_result).getText().toString());
        float row = sex.getHeight() / 7f;
        // DOWN at 4 rows and MOVE to 2.5 is 1.5 rows up; the cast keeps 1, moving from index 0 to
        // 1, and the half row of margin covers a row that is not exactly height/7.
        sex.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, row * 4, 0));
        sex.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, row * 2.5f, 0));
        assertEquals("女", text(dialog, R.id.tv_result).getText().toString());
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals(Arrays.asList("女"), confirmed);
    }

    @Test
    public void hintButtonsTakeLabelsAndTellWhich() {
        HintDialog dialog = new HintDialog(activity);
        List<Integer> clicks = new ArrayList<>();
        // An empty label keeps the default 确定 on both OK buttons, while -2's label goes to cancel;
        // each click reports its which.
        dialog.setButton(-1, "", (d, which) -> clicks.add(which));
        dialog.setButton(-2, "稍后", (d, which) -> clicks.add(which));
        dialog.setTitle("提示");
        dialog.setContent("内容");
        assertEquals("提示", text(dialog, R.id.tv_title).getText().toString());
        assertEquals("内容", text(dialog, R.id.tv_content).getText().toString());
        assertEquals("确定", text(dialog, R.id.bt_ok).getText().toString());
        assertEquals("确定", text(dialog, R.id.bt_ok_only).getText().toString());
        assertEquals("稍后", text(dialog, R.id.bt_cancel).getText().toString());
        dialog.findViewById(R.id.bt_ok).performClick();
        dialog.findViewById(R.id.bt_cancel).performClick();

        // bt_ok_only stays hidden until only-OK is set; then ll_not_only hides and bt_ok_only
        // shows, reporting -1 through the same listener.
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_ok_only).getVisibility());
        dialog.setOnlyOkButton(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_not_only).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_ok_only).getVisibility());
        dialog.findViewById(R.id.bt_ok_only).performClick();
        assertEquals(Arrays.asList(-1, -2, -1), clicks);
    }

    @Test
    public void hintLookComesFromTheConfig() {
        int day = Color.parseColor("#333333");
        int night = Color.parseColor("#657FA2");
        // The colour is taken when the dialog is built, so day must be changed before construction
        // to get the night title.
        assertEquals(day, text(new HintDialog(activity), R.id.tv_title).getCurrentTextColor());
        DateUtil.getInstance().getConfig().day = 0;
        try {
            HintDialog dialog = new HintDialog(activity);
            assertEquals(night, text(dialog, R.id.tv_title).getCurrentTextColor());
            dialog.applyDayTheme();
            assertEquals(day, text(dialog, R.id.tv_title).getCurrentTextColor());
        } finally {
            DateUtil.getInstance().getConfig().day = 1;
        }
    }

    @Test
    public void loadingShowsTheTipAndStaysOnBack() {
        LoadingDialog dialog = new LoadingDialog(activity).setTip("加载中");
        dialog.show();
        assertEquals("加载中", text(dialog, R.id.tipTextView).getText().toString());
        // Back press leaves the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
