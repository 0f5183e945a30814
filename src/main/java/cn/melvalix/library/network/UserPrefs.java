/*
 * Caches the signed-in user and related values in the private SharedPreferences file u_cache. It
 * uses the same hex-encoded Java serialization as ConfigPrefs, kept in a separate file, so
 * clearing one store leaves the other intact. saveObject and readObject carry the object keys
 * USER_INFO and FINANCE_DETAIL_INFO. isLogin and getCacheUserInfo are built on them. The typed
 * getters and setters store plain values beside those objects. init has to set the static
 * application before any other method runs.
 */
package cn.melvalix.library.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.melvalix.library.network.entity.VoUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class UserPrefs {

    private static final String TAG = "UserPrefs";
    private static final String FILE_NAME = "u_cache";
    /**
     * Assigned only by init; every read and write dereferences it.
     */
    public static Application application;

    public static final String USER_INFO = "user_info"; //用户信息
    public static final String MOBILE = "mobile"; //登陆手机号
    public static final String AGREEMENT = "agreement";  //协议签名
    public static final String FINANCE_DETAIL_INFO = "finance_detail_info";    //流水内容
    public static final String GUIDE = "guide";      //启动频道引导
    public static final String PUSH_SHOW = "push_show";

    public static void init(Application application) {
        UserPrefs.application = application;
    }

    /**
     * 清除缓存的用户信息
     */
    public static void clearAllPrefs() {
        // Writes a serialized null under USER_INFO instead of deleting the key. getCacheUserInfo
        // then returns null and isLogin returns false, while other keys in the file are kept.
        saveObject(USER_INFO, null);
    }

    /************************* 获取用户信息 *****************************/

    public static boolean isLogin() {
        VoUser voUser = getCacheUserInfo();
        // A cached user counts as logged in only when its id is non-empty, so a VoUser with a
        // blank id reads as logged out.
        if (voUser == null || TextUtils.isEmpty(voUser.getId())) {
            return false;
        } else {
            return true;
        }
    }

    public static VoUser getCacheUserInfo() {
        Object userObject = readObject(USER_INFO);
        if(userObject ==null){
            return null;
        }else{
            // An object of another type under USER_INFO makes this cast throw ClassCastException.
            return (VoUser)userObject;
        }
    }

    public static void setFinanceDetailInfo(Object obj) {
        // obj must be Serializable; otherwise saveObject prints the IOException and the previous
        // entry stays unchanged.
        saveObject(FINANCE_DETAIL_INFO, obj);
    }

    public static Object getFinanceDetailInfo() {
        Object detailObject = readObject(FINANCE_DETAIL_INFO);
        if(detailObject ==null){
            return null;
        }else{
            return detailObject;
        }
    }

    /**
     * 字节码to字符串
     * @param src 待转化字节码
     * @return 字符串
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            // The 0xff mask turns a signed byte into 0..255. For example, -16 becomes 240, printed
            // as f0 and then F0, and 5 becomes 05 after the zero padding.
            String hexString = Integer.toHexString(src[i] & 0xff);
            if (hexString.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hexString.toUpperCase());
        }
        return stringBuffer.toString();
    }

    //对象保存到本地
    public static void saveObject(String key, Object value) {
        SharedPreferences.Editor editor;
        try {
            editor = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            editor.putString(key, bytesToHexString(baos.toByteArray()));
            // commit blocks until the file is written, so a readObject right after sees the new
            // value.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象
     * @param shared 读取对象缓存的名字
     * @return 读取到的对象
     */
    public static Object readObject(String shared) {
        ByteArrayInputStream bais;
        ObjectInputStream ois;
        try {
            SharedPreferences appShared = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            if (appShared.contains(shared)) {
                String hexString = appShared.getString(shared, "");
                // An absent key or an empty string returns null before any decoding is tried.
                if (TextUtils.isEmpty(hexString)) {
                    return null;
                }
                byte[] bytes = StringToBytes(hexString);
                bais = new ByteArrayInputStream(bytes);
                ois = new ObjectInputStream(bais);
                // Decoding failures, whether IOException or ClassNotFoundException, are printed,
                // and control reaches the final return null.
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串到字节码
     */
    public static byte[] StringToBytes(String hexString) {
        // Input is uppercased and trimmed first; an odd length makes the whole string invalid.
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        // The loop body reads two characters, with the second taken through ++i, so i is odd when
        // retData[i / 2] is written.
        for (int i = 0; i < hexString.length(); i++) {
            int in1 = 0;
            int in2 = 0;
            char p1 = hexString.charAt(i);
            if (p1 < 48 || (p1 > 57 && p1 < 65) || p1 > 70) {
                return null;
            }
            if (p1 >= 48 && p1 <= 57) {
                in1 = (p1 - 48) * 16;
            } else {
                // Digits 0..9 (codes 48..57) subtract 48; letters A..F subtract 55. For "7C" the
                // result is 7 * 16 + 12 = 124.
                in1 = (p1 - 55) * 16;
            }
            char p2 = hexString.charAt(++i);
            if (p2 < 48 || (p2 > 57 && p2 < 65) || p2 > 70) {
                return null;
            }
            if (p2 >= 48 && p2 <= 57) {
                in2 = p2 - 48;
            } else {
                in2 = p2 - 55;
            }
            // Values above 127 wrap in the cast; "80" gives 128, stored as -128.
            retData[i / 2] = (byte) (in1 + in2);
        }
        return retData;
    }

    public static void clearUserInfo() {
        SharedPreferences.Editor localEditor = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // clear drops every key in u_cache, including USER_INFO, MOBILE and the typed values, so
        // isLogin returns false afterwards; apply writes to disk in the background.
        localEditor.clear();
        localEditor.apply();
    }

    public static String getPrefsValue(String key) {
        SharedPreferences prefs = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A missing key returns an empty string rather than null.
        return prefs.getString(key, "");
    }

    public static void setPrefsValue(String key, String value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * A missing key returns defValue.
     */
    public static Long getPrefsLongValue(String key, long defValue) {
        SharedPreferences prefs = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    public static void setPrefsLongValue(String key, long value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static Integer getPrefsIntValue(String key) {
        SharedPreferences prefs = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A missing key returns 0, boxed into an Integer.
        return prefs.getInt(key, 0);
    }

    public static void setPrefsIntValue(String key, int value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static boolean getPrefsBooleanValue(String key, boolean defValue) {
        SharedPreferences prefs = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A missing key returns defValue.
        return prefs.getBoolean(key, defValue);
    }

    public static void setPrefsBooleanValue(String key, boolean value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

}
