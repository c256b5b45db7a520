/*
 * Static string helpers for detecting text encodings, building MD5-based keys and converting
 * between Base64 and bitmaps or text. getCodeString reads a byte-order mark and is used by
 * wafDecodeBase64Str and the file readers in WAFileUtil. getEncoding picks a charset for
 * WAFileUtil's writers by testing which charset round-trips the text. Storage keys come from
 * getMD5, then getString, then wafGetUniqueStr. No state is kept between calls.
 */
package com.telrorex.zaitian.ui.what.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串操作工具集
 */

public class WAStringUtil {
    /**
     * 功能描述：生成MD5
     *
     * @param message 需要生成MD5的字符串
     * @return String MD5
     * @exception NoSuchAlgorithmException
     */
    public static String getMD5(String message)
            throws NoSuchAlgorithmException {
        MessageDigest msgDigest;
        msgDigest = MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, so the digest depends on that charset for
        // non-ASCII text.
        msgDigest.update(message.getBytes());
        return getString(msgDigest.digest());
    }

    /**
     * 功能描述：将字节数组中的每个字节按十进制数字依次拼接成字符串
     */
    public static String getString(byte[] b) {
        // Each byte is appended as a signed decimal without padding or separators, so {-1, 16, 5}
        // becomes "-1165". The result is not a hex string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i]);
        }
        return sb.toString();
    }

    @SuppressLint("NewApi")
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The bitmap is compressed as JPEG at quality 100. Base64.DEFAULT inserts line
                // breaks into the output. A null bitmap returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // 将Base64字符串解码，并按检测到的编码转换为字符串

    @SuppressLint("NewApi")
    public static String wafDecodeBase64Str(String base64Str) {
        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
        try {
            String code = getCodeString(bytes);
            Charset cs = Charset.forName(code);
            // A decoder from newDecoder reports malformed bytes rather than replacing them, so
            // invalid input ends in the catch and returns "".
            CharsetDecoder cd = cs.newDecoder();
            CharBuffer js = cd.decode(ByteBuffer.wrap(bytes));
            String result = js.toString();
            // Removes the U+FEFF character that a decoded byte-order mark leaves at the start.
            if (result.length() > 0 && result.charAt(0) == '\uFEFF') {
                result = result.substring(1);
            }
            return result;
        } catch (CharacterCodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取字符串的编码代码，主要用来提取Json字符串的解码方式
     */
    public static String getCodeString(byte[] bytes) {
        // Only the first two bytes are examined. FF FE, FE FF and EF BB map to the names below,
        // and anything else, including input shorter than two bytes, maps to GBK.
        if (bytes.length < 2) {
            return "GBK";
        }
        if ((byte) 0xFF == bytes[0] && (byte) 0xFE == bytes[1]) {
            return "UNICODE";
        }
        if ((byte) 0xFE == bytes[0] && (byte) 0xFF == bytes[1]) {
            return "UTF-16BE";
        }
        if ((byte) 0xEF == bytes[0] && (byte) 0xBB == bytes[1]) {
            return "UTF-8";
        } else {
            return "GBK";
        }

    }

    /**
     * 将字符串转换为float
     */
    public static float wafConvertString(String valueStr) {
        return Float.valueOf(valueStr);
    }

    /**
     * 提供的是方便进行存储的字符串去除特殊字符的方式
     */
    public static String wafDeleteChar(String url) {
        String str = url;
        str = str.replace(".", "");
        str = str.replace(":", "");
        str = str.replace("/", "");
        str = str.replace("\\", "");
        return str;
    }

    /**
     * 获取一个唯一的字符串标志
     */
    public static String wafGetUniqueStr(String sourceStr) {
        String mdString = "";
        try {
            mdString = getMD5(sourceStr);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Prefixing "a" and turning each minus sign into "a" leaves only letters and digits. A
        // digest rendered as "-116" becomes "aa116".
        return "a" + mdString.replaceAll("-", "a");
    }

    /**
     * 通过一个比特流指明编码
     */
    public static String geEncoding(byte buf[]) {
        String encoding = "GB2312";
        // Reads buf[0] through buf[2], so the caller must pass at least three bytes. Only the full
        // EF BB BF mark gives "utf-8".
        if (buf[0] == -17 && buf[1] == -69 && buf[2] == -65) {
            encoding = "utf-8";
        }
        return encoding;
    }

    public static String getEncoding(String str) {
        // The charsets are tried in the order GB2312, ISO-8859-1, UTF-8, GBK, and the first whose
        // encode-then-decode round trip reproduces the string wins. Plain ASCII text therefore
        // always gets GB2312. If no charset matches, the method returns "".
        String encode = "GB2312";

        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception exception) {
        }

        encode = "ISO-8859-1";

        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception exception1) {
        }

        encode = "UTF-8";

        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception exception2) {
        }

        encode = "GBK";

        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }

        } catch (Exception exception3) {
        }

        return "";
    }
}
