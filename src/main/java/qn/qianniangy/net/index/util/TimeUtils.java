/*
 * Formats durations as hours, minutes and seconds: one method takes milliseconds and pads each
 * field to two digits, and the other takes whole seconds and pads nothing.
 */
package qn.qianniangy.net.index.util;

public class TimeUtils {
    /**
     * 将毫秒数格式化为时间字符串
     *
     * @param time 毫秒
     * @return (00:00:00)
     */
    public static String getCountTimeByLong(long time) {
        // Sub-second remainders are dropped, so 3725999 ms becomes 3725 s, then 1 h, 2 min and 5
        // s, printed as "01:02:05".
        int totalTime = (int) (time / 1000);//秒
        int hour = 0, minute = 0, second = 0;

        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        // A negative input leaves totalTime below zero, so no field is set and the result is
        // "00:00:00".
        if (0 <= totalTime) {
            second = totalTime;
        }
        StringBuilder sb = new StringBuilder();
        // Padding adds only one zero, so 100 hours or more print at full width, such as
        // "123:00:00".
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    //Long类型格式化时间 时:分:秒
    public static String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // The input is read as seconds, not milliseconds, and a null argument throws on intValue.
        second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // The result has no zero padding and uses full-width colons, so 3725 gives "1：2：5" and -5
        // gives "0：0：-5".
        return (hour + "：" + minute + "：" + second);
    }
}
