/*
 * Converts dp to pixels by the display density and reads the app's versionCode.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 尺寸换算与应用信息
 */
public class DisplayUtil {
    public static float dpToPx(Context context, float dp) {
        // At density 2, 16 dp gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * @return the package's versionCode, 0 if the package is not found
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
