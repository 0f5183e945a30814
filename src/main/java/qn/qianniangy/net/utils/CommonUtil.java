/*
 * Converts text to an int, returning a default instead of throwing.
 */
package qn.qianniangy.net.utils;

import android.text.TextUtils;

public class CommonUtil {

    public static int getInt(String strInt, int defaultValue) {
        if(TextUtils.isEmpty(strInt)){
            return defaultValue;
        }
        try{
            return Integer.parseInt(strInt);
        }catch (Exception e){
            // Non-numeric or overflowing text, such as "12a", also returns defaultValue.
            return defaultValue;
        }
    }
}
