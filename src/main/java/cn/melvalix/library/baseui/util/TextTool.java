/*
 * Formats money strings to two decimals, and colours every occurrence of a keyword in a text.
 */
package cn.melvalix.library.baseui.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 描述 文本工具
 */
public class TextTool {

    /** 金额保留两位小数，如 "12.5" 为 "12.50"；空值或非数字为 "0.00" */
    public static String doubleToMoney(String money) {
        try {
            // BigDecimal rounds the decimal digits exactly, so 2.345 becomes 2.35 under HALF_UP.
            // Null or non-numeric input ends in the catch.
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /** text 中每处 keyword 以 color 高亮 */
    public static CharSequence textHight(String text, String keyword, String color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString ss = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return ss;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: "aa" in "aaa" is
            // coloured once.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return ss;
    }
}
