/*
 * The README's example: plays the host app's part under Robolectric, the host here. Not a test;
 * the README's test command leaves it out. Run it as the README says, with the version server's
 * address in -Dversion.url and the app key in -Dapp.key.
 */

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.plugin.setting.R;
import com.plugin.setting.bean.AppProjectVersionBean;
import com.plugin.setting.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHandler;
import unnamed.BirthdayDialog;
import unnamed.HintDialog;
import unnamed.InputConfirmListener;
import unnamed.ProjectVersionChecker;
import unnamed.ServerConfig;
import unnamed.SexDialog;
import unnamed.VersionUpdateCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the library's dialogs and version check from the host's side under Robolectric: it sets
 * the app key and version URL, picks a birthday and a sex by dragging wheels with synthetic
 * touches, shows the birthday in a hint dialog, then asks the version server and waits for the
 * reply. Every confirm goes through one listener that records the string and dismisses, so each
 * chosen.get index depends on the dialogs being confirmed in this order.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws InterruptedException {
        // Both static values must be set before checkUpdate runs, since the version request
        // carries them, as ProjectVersionCheckerTest's key=k1 shows.
        AppHandler.setAppKey(System.getProperty("app.key"));
        ServerConfig.setVersionUrl(System.getProperty("version.url"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();
        InputConfirmListener keep = (data, dialog) -> {
            chosen.add(data);
            dialog.dismiss();
        };

        BirthdayDialog birthday = new BirthdayDialog(activity);
        birthday.setOnConfirmListener(keep);
        birthday.show();
        // Each wheel starts at index 0, so 90 rows up lands on 1990; month index 4 and day index
        // 19 give 1990-5-20, by the same index-plus-one reading DialogsTest shows for months and
        // days.
        turn(birthday, R.id.wv_year, 1990 - 1900);
        turn(birthday, R.id.wv_month, 4);
        turn(birthday, R.id.wv_day, 19);
        // The OK click calls keep at once, so chosen already holds the birthday when the next line
        // reads it.
        birthday.findViewById(R.id.bt_ok).performClick();
        System.out.println("birthday: " + chosen.get(0));

        SexDialog sex = new SexDialog(activity);
        sex.setOnConfirmListener(keep);
        sex.show();
        turn(sex, R.id.wv_sex, 1);
        sex.findViewById(R.id.bt_ok).performClick();
        System.out.println("sex: " + chosen.get(1));

        HintDialog hint = new HintDialog(activity);
        hint.setTitle("生日");
        hint.setContent(chosen.get(0));
        hint.setOnlyOkButton(true);
        hint.setButton(-1, null, (dialog, which) -> dialog.dismiss());
        hint.show();
        System.out.println("hint: " + ((TextView) hint.findViewById(R.id.tv_content)).getText());

        final List<String> answer = new ArrayList<>();
        ProjectVersionChecker.checkUpdate(activity, new VersionUpdateCallback() {
            public void onUpdate(AppProjectVersionBean bean) {
                answer.add("update: " + bean.version_msg);
            }

            public void onFailure(int code, Exception error, String msg) {
                answer.add("no update (" + code + "): " + msg);
            }
        });
        // The reply comes through the main looper, so the loop keeps idling it for at most ten
        // seconds and prints "no answer" if nothing came.
        long end = System.currentTimeMillis() + 10000;
        while (answer.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("version check: " + (answer.isEmpty() ? "no answer" : answer.get(0)));
    }

    /**
     * Drags the wheel up one row height at a time, as a finger would.
     */
    private static void turn(Dialog dialog, int id, int rows) {
        // Idling first lets the dialog finish layout, so getHeight is the laid-out height and not
        // 0.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = (WheelView) dialog.findViewById(id);
        // A seventh of the height is taken as one wheel row; WheelView keeps any part of a row not
        // yet turned, so small differences from its own row height add up over many steps.
        float row = wheel.getHeight() / 7f;
        float y = wheel.getHeight() / 2f;
        // The finger starts at mid-height and moves up, which WheelView reads as a drag toward
        // later items; ACTION_UP changes nothing.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < rows; i++) {
            y -= row;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
