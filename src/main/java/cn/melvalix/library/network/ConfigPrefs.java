/*
 * Keeps app configuration in the private SharedPreferences file config_cache, both as plain typed
 * values and as a serialized VoConfig object. saveObject turns a Serializable value into Java
 * serialization bytes and stores them as an uppercase hex string. readObject reverses that through
 * StringToBytes and ObjectInputStream. getConfigInfo, isConfig and getOssUrl are built on
 * readObject. Every method reads the static application field, so init must run before any other
 * call.
 */
package cn.melvalix.library.network;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.melvalix.library.network.entity.VoConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ConfigPrefs {

    private static final String TAG = "ConfigPrefs";
    private static final String FILE_NAME = "config_cache";
    /**
     * Set by init; every preference access goes through it and fails with NullPointerException
     * while it is null.
     */
    public static Application application;

    public static final String CONFIG_INFO = "config_info"; //系统配置信息


    public static void init(Application application) {
        ConfigPrefs.application = application;
    }

    /**
     * 清除缓存的配置信息
     */
    public static void clearAllPrefs() {
        // Stores a serialized null rather than removing the key, so readObject later returns null
        // and isConfig becomes false.
        saveObject(CONFIG_INFO, null);
    }

    /************************* 获取系统配置 *****************************/

    public static String subOssUrl(String url) {
        // Expects url to begin with the current OSS base and drops that many leading characters; a
        // url shorter than the base throws StringIndexOutOfBoundsException.
        String ossUrl = getOssUrl();
        return url.substring(ossUrl.length());
    }

    public static boolean isConfig() {
        VoConfig voConfig = getConfigInfo();
        if (voConfig == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the built-in default unless a cached VoConfig has a non-empty OSS URL; the stored
     * object is deserialized twice, once in isConfig and once below.
     */
    public static String getOssUrl() {
        String ossUrl = "https://oss.sample-host.example/";
        if (isConfig()) {
            VoConfig voConfig = getConfigInfo();
            if (!TextUtils.isEmpty(voConfig.getOssUrl())) {
                ossUrl = voConfig.getOssUrl();
            }
        }
        return ossUrl;
    }

    public static VoConfig getConfigInfo() {
        Object voObj = readObject(CONFIG_INFO);
        if(voObj ==null){
            return null;
        }else{
            // A stored object of any other type makes this cast throw ClassCastException.
            return (VoConfig)voObj;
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
            // Masking with 0xff maps a negative byte into 0..255: -1 becomes 255, printed as ff
            // and then FF. 10 prints as a and gets a leading zero, giving 0A. Each byte therefore
            // takes exactly two characters.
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
            // value must be Serializable or null; otherwise writeObject throws an IOException,
            // which is printed, and nothing is stored.
            oos.writeObject(value);
            editor.putString(key, bytesToHexString(baos.toByteArray()));
            // commit writes synchronously, unlike the apply calls in the typed setters.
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
            // A missing key or an empty stored string yields null before any decoding.
            if (appShared.contains(shared)) {
                String hexString = appShared.getString(shared, "");
                if (TextUtils.isEmpty(hexString)) {
                    return null;
                }
                byte[] bytes = StringToBytes(hexString);
                bais = new ByteArrayInputStream(bytes);
                ois = new ObjectInputStream(bais);
                // Any IOException or ClassNotFoundException while decoding is printed, and the
                // method falls through to return null.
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
        // Uppercasing lets lowercase hex through; an odd length or any character outside 0-9 and
        // A-F returns null.
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        // i advances twice per pass, here and at ++i, so each pass consumes one pair and writes
        // retData[i / 2] with i odd; for example, i = 1 fills index 0.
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
                // Codes 65..70 (A..F) minus 55 give 10..15. For "FF" that is 15 * 16 + 15 = 255,
                // which the byte cast stores as -1.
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
            retData[i / 2] = (byte) (in1 + in2);
        }
        return retData;
    }

    public static void clearConfigInfo() {
        // Removes every key in the file, not only the config object.
        SharedPreferences.Editor localEditor = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        localEditor.clear();
        // apply writes to disk asynchronously, but the in-memory preferences are cleared at once,
        // so a following readObject already returns null.
        localEditor.apply();
    }

    public static String getPrefsValue(String key) {
        SharedPreferences prefs = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void setPrefsValue(String key, String value) {
        // Plain values share the file with serialized objects, so a key equal to CONFIG_INFO would
        // replace the stored VoConfig.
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
        // A missing key returns 0.
        return prefs.getInt(key, 0);
    }

    public static void setPrefsIntValue(String key, int value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * A missing key returns defValue.
     */
    public static boolean getPrefsBooleanValue(String key, boolean defValue) {
        SharedPreferences prefs = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static void setPrefsBooleanValue(String key, boolean value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }


}
