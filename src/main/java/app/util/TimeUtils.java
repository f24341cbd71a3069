/*
 * Gives the current time and converts between yyyy-MM-dd HH:mm:ss text, epoch milliseconds and
 * hour-minute-second durations.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        // A new SimpleDateFormat is made on each call, because the class is not thread-safe and
        // cannot be shared.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转毫秒，空或格式不对为 0
     */
    public static long toMillis(String time) {
        if (StringUtils.isEmpty(time)) return 0;
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒转 HH:mm:ss，如 75000 为 00:01:15
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Hours do not wrap at 24: 90000000 ms is 90000 s, which gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
