/*
 * Derives a device identifier and stores it so that later calls return the same value. At class
 * load, a static block joins the supported ABIs and several Build fields into one comma-separated
 * string. On the first call, getUuid combines the Android ID, the IMEI on API 28 and below, and
 * that string, then takes the MD5 of the result. It formats the 32 hex digits as 8-4-4-4-12 groups
 * and caches the id under "uuida" in its own preferences file. getPref and putPref choose the
 * typed SharedPreferences call from the runtime class of the value.
 */
package com.common.adlibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;

public class DeviceUtil {

    /**
     * Filled only in the static block below; getUuid reads it as part of the hash input.
     */
    static StringBuffer deviceInfo = new StringBuffer();

    static {
        // The ABI arrays are read only on API 21 and later; older devices contribute just the
        // Build fields below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.SUPPORTED_32_BIT_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
                    deviceInfo.append(Build.SUPPORTED_32_BIT_ABIS[i]).append(",");
                }
            }
            if (Build.SUPPORTED_64_BIT_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                    deviceInfo.append(Build.SUPPORTED_64_BIT_ABIS[i]).append(",");
                }
            }
            if (Build.SUPPORTED_ABIS.length != 0) {
                for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                    deviceInfo.append(Build.SUPPORTED_ABIS[i]).append(",");
                }
            }
        }
        // Each value is followed by a comma, so the string always ends with one.
        deviceInfo.append(Build.HARDWARE).append(",")
                .append(Build.BRAND).append(",")
                .append(Build.CPU_ABI).append(",")
                .append(Build.CPU_ABI2).append(",")
                .append(Build.DEVICE).append(",")
                .append(Build.ID).append(",")
                .append(Build.MANUFACTURER).append(",")
                .append(Build.MODEL).append(",")
                .append(Build.PRODUCT).append(",");
    }

    /**
     * Uppercase hex fallback digest: each byte yields two characters, high nibble first. Although
     * >>> works on the sign-extended int, & 0xf keeps only one nibble, so -1 (0xFF) gives "FF". On
     * failure it returns the exception text plus "000" instead of throwing.
     */
    private static String md5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = string.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return e + "000";
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        try {

            //把数组每一字节换成16进制连成md5字符串

            int digital;

            for (int i = 0; i < bytes.length; i++) {

                digital = bytes[i];

                // Adding 256 maps signed bytes into 0..255, and values below 16 get a leading "0";
                // for example, -1 becomes 255, giving "ff", and 10 gives "0a".
                if (digital < 0) {

                    digital += 256;
                }

                if (digital < 16) {

                    md5str.append("0");
                }

                md5str.append(Integer.toHexString(digital));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return md5str.toString();

    }

    @SuppressLint("HardwareIds")
    public static String getUuid(Context ctx) {
        // With a String default, getPref returns the stored id or "empty", which marks that no id
        // has been computed yet.
        String uuid = (String) getPref(ctx, "uuida", "empty");
        StringBuffer idBuilder = new StringBuffer();
        if (uuid.equals("empty")) {
            String tmDevice = null;
            try {
                // If this read fails, tmDevice stays null, and the concatenation below puts the
                // text "null" into the hash input.
                tmDevice = android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The IMEI is added only on API 28 and below; otherwise a bare comma keeps the same
            // field layout. A null IMEI is added as "null".
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                tmDevice=tmDevice+","+getImei(ctx);
            } else {
                tmDevice=tmDevice+",";
            }
            tmDevice=tmDevice+","+deviceInfo;
            // digest2 yields 32 hex digits, so the slices 0-8, 8-12, 12-16, 16-20 and 20-32 give a
            // 36-character id. The digits are lowercase when bytesToHex made them and uppercase
            // when md5 did.
            String id = digest2(tmDevice);
            idBuilder.append(id.substring(0, 8));
            idBuilder.append("-");
            idBuilder.append(id.substring(8, 12));
            idBuilder.append("-");
            idBuilder.append(id.substring(12, 16));
            idBuilder.append("-");
            idBuilder.append(id.substring(16, 20));
            idBuilder.append("-");
            idBuilder.append(id.substring(20));
            // Cached so that later calls skip hashing; the id changes only if this preference is
            // removed.
            putPref(ctx, "uuida", idBuilder.toString());
            return idBuilder.toString();
        } else
            return uuid;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context){
        String imei = null;
        if(context == null){
            return null;
        }
        try{

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On API 26 and later, getImei is first called through reflection; if that fails or
            // returns empty, getDeviceId is used. Any exception from the outer block leaves the
            // result null.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                try {
                    Method method = telephonyManager.getClass().getMethod("getImei");
                    method.setAccessible(true);
                    imei = (String) method.invoke(telephonyManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(imei)){
                    imei = telephonyManager.getDeviceId();
                }
            }else{
                imei = telephonyManager.getDeviceId();
            }
        }catch (Exception e){
        }

        return imei;
    }

    private static String digest2(String pwd) {
        String s;
        // On API 26 and later the digest uses bytesToHex (lowercase) and falls back to md5
        // (uppercase) on error; older versions always use md5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
                byte[] digest = md5.digest(pwd.getBytes());
                s = bytesToHex(digest);
            } catch (Exception e) {
                s = md5(pwd);
                e.printStackTrace();
            }
        } else {
            s = md5(pwd);
        }
        return s;
    }

    public static Object getPref(Context ctx, String key, Object dval) {
        // Dispatches on the default's simple class name; types other than the five listed return
        // null, and a null default throws.
        String valType = dval.getClass().getSimpleName();
        SharedPreferences pref = ctx.getSharedPreferences("uuid_table", Context.MODE_PRIVATE);
        Object value = null;
        if ("String".equals(valType)) {
            value = pref.getString(key, (String) dval);
        } else if ("Integer".equals(valType)) {
            value = pref.getInt(key, (Integer) dval);
        } else if ("Boolean".equals(valType)) {
            value = pref.getBoolean(key, (Boolean) dval);
        } else if ("Float".equals(valType)) {
            value = pref.getFloat(key, (Float) dval);
        } else if ("Long".equals(valType)) {
            value = pref.getLong(key, (Long) dval);
        }
        return value;
    }

    public static void putPref(Context ctx, String key, Object val) {
        // Same dispatch as getPref; a value of any other type writes nothing, but commit still
        // runs, synchronously.
        String valType = val.getClass().getSimpleName();
        SharedPreferences pref = ctx.getSharedPreferences("uuid_table", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if ("String".equals(valType)) {
            editor.putString(key, (String) val);
        } else if ("Integer".equals(valType)) {
            editor.putInt(key, (Integer) val);
        } else if ("Boolean".equals(valType)) {
            editor.putBoolean(key, (Boolean) val);
        } else if ("Float".equals(valType)) {
            editor.putFloat(key, (Float) val);
        } else if ("Long".equals(valType)) {
            editor.putLong(key, (Long) val);
        }
        editor.commit();
    }
}
