/*
 * Formats a float with two decimal places in the default locale; for example, 3.5f gives "3.50".
 */
package qn.qianniangy.net.sub;

import android.annotation.SuppressLint;

public class Utils {

    /**
     * 格式化数字
     */
    @SuppressLint("DefaultLocale")
    public static String getMoneyModel(float number) {

        return String.format("%1.2f",number);
    }

}
