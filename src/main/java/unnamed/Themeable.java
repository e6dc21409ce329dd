/*
 * DialogsTest calls applyDayTheme on a HintDialog built in night mode to switch its title back to
 * the day colour.
 */
package unnamed;

/**
 * 日间/夜间主题切换
 */
public interface Themeable {
    void applyDayTheme();

    void applyNightTheme();
}
