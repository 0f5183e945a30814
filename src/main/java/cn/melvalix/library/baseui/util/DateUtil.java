/*
 * Turns millisecond values into date strings and minute:second labels.
 */
package cn.melvalix.library.baseui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述 时间工具
 */
public class DateUtil {

    /** 毫秒时间戳转日期字符串；无法解析时返回空串 */
    public static String timeStampToDate(String timeMillis, String pattern) {
        try {
            // Null, blank or non-numeric input, or an invalid pattern, throws and becomes the
            // empty string.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(timeMillis.trim())));
        } catch (Exception e) {
            return "";
        }
    }

    /** 毫秒转 mm:ss */
    public static String getVideoTime(int millis) {
        // Truncates to whole seconds: 125999 ms is 125 s, printed as 02:05. Minutes are not capped
        // at 59.
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
