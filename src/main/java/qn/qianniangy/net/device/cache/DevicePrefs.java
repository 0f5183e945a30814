/*
 * Persists device-repair form state and loose settings in the private SharedPreferences file
 * "device_cache". Objects are stored through Java serialization as uppercase hex strings:
 * saveObject encodes them with bytesToHexString, and readObject decodes them with StringToBytes
 * and deserializes the result. The typed getters cast whatever readObject returns. init must run
 * before any other call, because every method reads the static application field and would hit a
 * NullPointerException while it is null. Plain string, long, int and boolean values share the same
 * file through the getPrefs and setPrefs pairs.
 */
package qn.qianniangy.net.device.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import qn.qianniangy.net.device.entity.VoDevice;
import qn.qianniangy.net.device.entity.VoRegion;

public class DevicePrefs {
    private static final String FILE_NAME = "device_cache";
    /**
     * Set once by init. Every SharedPreferences access below goes through this field.
     */
    public static Application application;
    private static final String TAG = "DevicePrefs";

    /**
     * Keys for serialized objects. The values under these keys are hex strings, so they must be
     * read with readObject rather than getPrefsValue.
     */
    public static final String SUBMIT_INFO = "submit_info";
    public static final String SUBMIT_INFO_PROV = "submit_info_prov";
    public static final String SUBMIT_INFO_CITY = "submit_info_city";
    public static final String SUBMIT_INFO_DISTRICT = "submit_info_district";
    public static final String SUBMIT_INFO_DEVICE = "submit_info_device";

    public static void init(Application app) {
        application = app;
    }

    public static void clearSubmitInfo() {
        // writeObject(null) still produces a short non-empty stream, so the key keeps a hex value
        // and readObject later deserializes it back to null. Only SUBMIT_INFO is reset: the
        // province, city, district and device keys keep their objects.
        saveObject(SUBMIT_INFO, null);
    }

    public static VoCacheDeviceSubmit getCacheSubmitInfo() {
        // Returns null when the key is missing, blank or unreadable. If the key holds an object of
        // another class, the cast throws ClassCastException.
        Object object = readObject(SUBMIT_INFO);
        if (object == null) {
            return null;
        }
        return (VoCacheDeviceSubmit) object;
    }

    public static VoRegion getCacheSubmitInfoProv() {
        // Follows the same null rules as getCacheSubmitInfo. The province, city and district keys
        // each hold a VoRegion.
        Object object = readObject(SUBMIT_INFO_PROV);
        if (object == null) {
            return null;
        }
        return (VoRegion) object;
    }

    public static VoRegion getCacheSubmitInfoCity() {
        Object object = readObject(SUBMIT_INFO_CITY);
        if (object == null) {
            return null;
        }
        return (VoRegion) object;
    }

    public static VoRegion getCacheSubmitInfoDistrict() {
        Object object = readObject(SUBMIT_INFO_DISTRICT);
        if (object == null) {
            return null;
        }
        return (VoRegion) object;
    }

    public static VoDevice getCacheSubmitInfoDevice() {
        Object object = readObject(SUBMIT_INFO_DEVICE);
        if (object == null) {
            return null;
        }
        return (VoDevice) object;
    }


    /**
     * 把byte转化成16进制字符串
     *
     * @param bArray
     * @return
     */
    public static String bytesToHexString(byte[] bArray) {

        // A null array returns null instead of throwing.
        if (bArray == null) {
            return null;
        }
        if (bArray.length == 0) {
            return "";
        }
        // The capacity is only a starting size; the buffer grows to hold two characters per byte.
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF stops sign extension. Without it, byte -1 would give "ffffffff";
            // with it, 0xFF & -1 is 255, which becomes "ff" and then "FF". Byte 10 gives "a",
            // which the branch below pads to "0A".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 将可序列化的对象以16进制字符串形式保存到sharedPreferences文件里
     *
     * @param key 键
     * @param obj 当前实体类
     */
    public static void saveObject(String key, Object obj) {
        try {
            // 保存对象
            SharedPreferences.Editor sharedata = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
            // 先将序列化结果写到byte缓存中
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // obj must be Serializable, and so must everything it references. Otherwise
            // writeObject throws NotSerializableException, an IOException caught below, and
            // nothing is stored because putString is never reached.
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // 将对象序列化写入byte缓存
            os.writeObject(obj);
            // 将序列化的数据转为16进制保存
            String bytesToHexString = bytesToHexString(bos.toByteArray());
            // 保存该16进制数组
            sharedata.putString(key, bytesToHexString);
            // commit writes to storage before returning, whereas the setPrefs methods use apply,
            // which writes in the background.
            sharedata.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的实体类
     *
     * @param key 键
     * @return
     */
    public static Object readObject(String key) {

        try {
            SharedPreferences sharedata = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // A missing key and a blank value both return null without calling the decoder.
            if (sharedata.contains(key)) {
                String string = sharedata.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    // 将16进制的数据转为数组，准备反序列化
                    byte[] stringToBytes = StringToBytes(string);
                    ByteArrayInputStream bis = new ByteArrayInputStream(stringToBytes);
                    // Deserializing needs the stored object's class to be loadable and compatible.
                    // If it has changed, the read fails with ClassNotFoundException or
                    // InvalidClassException, and either is turned into a null return below.
                    ObjectInputStream is = new ObjectInputStream(bis);
                    // 返回反序列化得到的对象
                    return is.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // 所有异常返回null
        return null;

    }

    /**
     * 将16进制的数据转为数组
     */
    public static byte[] StringToBytes(String data) {
        String hexString = data.toUpperCase().trim();
        // An odd length, or any character outside 0-9 and A-F, returns null. The toUpperCase above
        // lets lowercase hex decode too.
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        // Each pass consumes two characters, because i is advanced again inside the body and i/2
        // then still points at the pair's byte. For "0A": 0*16 + 10 = 10, stored in retData[0]
        // since i is 1 and 1/2 is 0. For "FF": 15*16 + 15 = 255, which the byte cast turns into
        // -1.
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch; // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch1;
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16; //// 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16; //// A 的Ascll - 55 得 10
            else
                return null;
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = (hex_char2 - 48); //// 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55; //// A 的Ascll - 55 得 10
            else
                return null;
            int_ch = int_ch1 + int_ch2;
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }


    /**
     * 清除所有的数据
     */
    public static void clearAll() {
        // Clears every key in the file, including the cached submit objects, unlike clearSubmitInfo.
        SharedPreferences.Editor sp = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        sp.clear();
        sp.apply();
    }

    public static String getPrefsValue(String key) {
        // A missing key gives an empty string rather than null.
        return application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPrefsValue(String key, String value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static Long getPrefsLongValue(String key, long defaultValue) {
        // A missing key returns defaultValue.
        return application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void setPrefsLongValue(String key, long value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, value).apply();
    }

    public static Integer getPrefsIntValue(String key) {
        // A missing key reads as 0, so a stored 0 and an absent key cannot be told apart.
        return application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setPrefsIntValue(String key, int value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    public static boolean getPrefsBooleanValue(String key, boolean defaultValue) {
        // A missing key returns defaultValue.
        return application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void setPrefsBooleanValue(String key, boolean value) {
        application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }


}
