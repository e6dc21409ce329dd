/*
 * A single shared Config holds the day/night choice; getConfig ignores its flags and always
 * returns that instance, so a change to day reaches every later reader.
 */
package unnamed;

/**
 * 日间/夜间配置
 */
public class DateUtil {
    private static final DateUtil INSTANCE = new DateUtil();
    private final Config config = new Config();

    public static DateUtil getInstance() {
        return INSTANCE;
    }

    public Config getConfig(boolean... flags) {
        return config;
    }

    public static class Config {
        /**
         * 1: 日间主题, 其它值: 夜间主题
         */
        public int day = 1;
    }
}
