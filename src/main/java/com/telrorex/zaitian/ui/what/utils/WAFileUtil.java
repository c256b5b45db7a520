/*
 * Static helpers that read, write, copy and delete files in the app's internal storage, in
 * external storage or at absolute paths. The internal path getters build the "cache/", "temp/" and
 * "document/" folders under getFilesDir and create them through wafMakeDir. The save methods
 * create a missing folder first and then write. The string variants choose a charset with
 * WAStringUtil.getEncoding when writing and WAStringUtil.getCodeString when reading, and the DES
 * pair wraps the byte save and read with WADESUtil. The only mutable shared state is the static
 * CHAPTERINDEX: wafIsExistFile sets it and getChapterIndex reads it, so getChapterIndex reflects
 * only the most recent successful wafIsExistFile call. Most failures come back as false, "", null
 * or a one-byte array rather than as exceptions.
 */
package com.telrorex.zaitian.ui.what.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 文件操作
 *
 */
public class WAFileUtil {
    /**
     * 目录：缓存
     */
    public static final String WA_FILE_CACHE = "cache";
    /**
     * 目录：临时
     */
    public static final String WA_FILE_TEMP = "temp";
    /**
     * 目录：文件
     */
    public static final String WA_FILE_DOCUMENT = "document";
    // 最近一次由 wafIsExistFile 找到的章节序号（文件名，不含扩展名）
    public static String CHAPTERINDEX = "";

    /**
     * 内部目录：主路径
     */
    public static String wafGetAppMainPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 内部目录：缓存
     */
    public static String wafGetAppCachePath(Context context) {
        // The returned path always ends in "/", so callers can append a file name directly.
        String path = wafGetAppMainPath(context) + "/" + WA_FILE_CACHE
                + "/";
        // wafMakeDir returns false when the folder already exists, so its result is ignored here.
        // The path is returned whether or not creation succeeded.
        wafMakeDir(path);
        return path;
    }

    /**
     * 内部目录：临时
     */
    public static String wafGetAppTempPath(Context context) {
        String path = wafGetAppMainPath(context) + "/" + WA_FILE_TEMP
                + "/";
        wafMakeDir(path);
        return path;
    }

    /**
     * 内部目录：文件
     */
    public static String wafGetAppFilePath(Context context) {
        String mainStr = wafGetAppMainPath(context);
        String path = mainStr + "/" + WA_FILE_DOCUMENT
                + "/";
        wafMakeDir(path);
        return path;
    }

    /**
     * 外部存储目录
     */
    public static String wafGetSDCardPath() {
        // Adds a trailing "/" so that file names can be appended without a separator.
        String path = Environment.getExternalStorageDirectory().getPath();
        if (path != null && path.endsWith("/") == false) {
            path += "/";
        }
        return path;
    }

    /**
     * 系统缓存目录
     */
    public static String wafGetSysAppCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 获取正确的路径
     *
     * @param path 路径字符串
     */
    public static String wafGetRightPath(String path) {
        // Guarantees a trailing slash: "a/b" becomes "a/b/" and "a/b/" is returned unchanged.
        String str = path;
        if (str.endsWith("/")) {
            return path;
        } else {
            return path + "/";
        }
    }

    /**
     * 向文本文件中追加数据,支持绝对路径
     *
     * @param content  内容
     * @param savePath 保存路径
     * @param saveName 保存文件名字
     */

    public static boolean wafAppendStrToFile(String content, String savePath,
                                             String saveName) {
        boolean result = false;
        // Existence is checked first because wafMakeDir reports false for a folder that already
        // exists, which would otherwise look like a failure and abort the write.
        if (!wafIsExist(savePath)) {
            if (wafMakeDir(savePath) == false) {
                return false;
            }
        }
        try {
            // The name is joined with no separator, so unlike the other save methods savePath must
            // already end in "/". FileWriter in append mode writes with the platform default
            // charset.
            String strFilePath = savePath + saveName;
            FileWriter fileWriter = new FileWriter(strFilePath, true);
            fileWriter.write(content);
            fileWriter.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 保存字符串到文件中,支持绝对路径
     *
     * @param content  内容
     * @param savePath 保存路径
     * @param saveName 保存文件名字
     */

    public static boolean wafSaveStrToFile(String content, String savePath,
                                           String saveName) {
        boolean result = false;
        if (!wafIsExist(savePath)) {
            if (wafMakeDir(savePath) == false) {
                return false;
            }
        }
        try {
            String strFilePath = "";
            if (savePath.endsWith("/")) {
                strFilePath = savePath + saveName;
            } else {
                strFilePath = savePath + "/" + saveName;
            }
            File myFilePath = new File(strFilePath);
            FileOutputStream myOutput = new FileOutputStream(myFilePath);
            // The charset comes from WAStringUtil.getEncoding, which tries GB2312 first. The
            // stream is opened without append, so an existing file is overwritten. Any exception
            // makes the method return false.
            byte[] buffer = content.getBytes(WAStringUtil.getEncoding(content));
            myOutput.write(buffer);
            myOutput.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 从文本文件中读取数据，支持绝对路径
     *
     * @param path 路径
     */
    public static String wafGetSaveStrFromFile(String path, String file) {
        String result = "";
        String strFilePath = "";
        // Only the folder path is checked here. A missing file inside an existing folder makes
        // FileInputStream throw, and the catch returns "".
        if (wafIsFileExist(path) == false) {
            return result;
        }
        try {
            if (path.endsWith("/")) {
                strFilePath = path + file;
            } else {
                strFilePath = path + "/" + file;
            }
            File path1 = new File(strFilePath);
            FileInputStream fi = new FileInputStream(path1);
            // The code makes one read into a 6,144,000-byte buffer and copies out count bytes. For
            // an empty file read returns -1, the array allocation below throws, and the method
            // returns "".
            byte tempbytes[] = new byte[1024 * 6000];
            int count;
            try {
                count = fi.read(tempbytes);
            } finally {
                fi.close();
            }
            byte bytes[] = new byte[count];
            for (int i = 0; i < count; i++) {
                bytes[i] = tempbytes[i];
            }
            // The charset is picked from the first bytes by getCodeString. For a UTF-8 file a
            // leading BOM is not stripped and stays in the result as U+FEFF.
            String code = WAStringUtil.getCodeString(bytes);
            result = new String(bytes, code);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * 删除文件，支持绝对路径
     *
     * @param path 路径
     */

    public static boolean wafDeleteFile(String path, String file) {
        String strFilePath = "";
        if (path.endsWith("/")) {
            strFilePath = path + file;
        } else {
            strFilePath = path + "/" + file;
        }
        // Returns false when the joined file path does not exist, before any delete is attempted.
        if (wafIsFileExist(strFilePath) == false) {
            return false;
        }
        boolean result = false;
        try {
            File sdPath = new File(strFilePath);
            // File.delete reports failure by returning false rather than throwing.
            result = sdPath.delete();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 保存字符串到文件中,支持绝对路径,加有DES加密
     *
     * @param content  内容
     * @param savePath 保存路径
     * @param saveName 保存文件名字
     */
    public static boolean wafSaveStrWithDes(String content, String savePath,
                                            String saveName) {
        try {
            // The text is encoded with the same charset choice as wafSaveStrToFile, then the bytes
            // go through WADESUtil.encode and are written by wafSaveBytesToFile, which creates the
            // folder if needed.
            byte[] contentData = content.getBytes(WAStringUtil
                    .getEncoding(content));
            byte[] desData = WADESUtil.encode(contentData, true);
            return wafSaveBytesToFile(desData, savePath, saveName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 从DES文本文件中读取数据，并解密，支持绝对路径
     *
     * @param path 路径
     */
    public static byte[] wafGetSaveDesStr(String path, String file) {
        // Reads the stored bytes with wafGetSaveBytesFromFile, which is the reverse of
        // wafSaveStrWithDes. When the folder is missing, that method returns null and the null is
        // handed straight to decode.
        byte[] data = wafGetSaveBytesFromFile(path, file);
        return WADESUtil.decode(data, true);
    }

    /**
     * 保存字节数据到文件中,支持绝对路径
     *
     * @param data     数据
     * @param savePath 保存路径
     * @param saveName 保存文件名字
     */

    public static boolean wafSaveBytesToFile(byte[] data, String savePath,
                                             String saveName) {
        boolean result = false;
        if (!wafIsExist(savePath)) {
            if (wafMakeDir(savePath) == false) {
                return false;
            }
        }
        try {
            String strFilePath = "";

            if (savePath.endsWith("/")) {
                strFilePath = savePath + saveName;
            } else {
                strFilePath = savePath + "/" + saveName;
            }

            File myFilePath = new File(strFilePath);
            // The stream is opened without append, so any previous content of the file is
            // replaced.
            FileOutputStream myOutput = new FileOutputStream(myFilePath);
            myOutput.write(data);
            myOutput.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 从文件中读取数据，支持绝对路径
     *
     * @param path 路径
     */
    public static byte[] wafGetSaveBytesFromFile(String path, String file) {
        byte[] bytes = null;
        String strFilePath = "";
        // Returns null only when the folder path is missing. A read error gives a one-byte array
        // instead, so callers can tell these two outcomes apart.
        if (wafIsFileExist(path) == false) {
            return bytes;
        }
        try {
            if (path.endsWith("/")) {
                strFilePath = path + file;
            } else {
                strFilePath = path + "/" + file;
            }

            File myFilePath = new File(strFilePath);
            FileInputStream fi = new FileInputStream(myFilePath);
            try {
                // available() on a freshly opened local file serves as the file length, and a
                // single read then fills the array.
                int length = fi.available();

                // An empty file yields a one-byte zero array rather than an empty one.
                if (length == 0) {
                    length = 1;
                }
                bytes = new byte[length];
                fi.read(bytes);
            } finally {
                fi.close();
            }
        } catch (Exception e) {
            // Any failure, such as a missing file inside an existing folder, produces a one-byte
            // zero array, the same result as an empty file.
            bytes = new byte[1];
        }
        return bytes;
    }

    public static byte[] wafGetSaveBytesFromFile(String downloadPath) {
        byte[] bytes = null;
        String strFilePath = "";
        // Returns null when the full path does not exist.
        if (wafIsFileExist(downloadPath) == false) {
            return bytes;
        }
        try {
            strFilePath = downloadPath;
            File myFilePath = new File(strFilePath);
            FileInputStream fi = new FileInputStream(myFilePath);
            // The code makes one read into a 20,480,000-byte buffer and copies out count bytes.
            // For an empty file read returns -1, the allocation below throws, and the catch
            // returns a one-byte array.
            byte tempbytes[] = new byte[1024 * 20000];
            int count;
            try {
                count = fi.read(tempbytes);
            } finally {
                fi.close();
            }
            bytes = new byte[count];
            for (int i = 0; i < count; i++) {
                bytes[i] = tempbytes[i];
            }
        } catch (Exception e) {
            bytes = new byte[1];
        }
        return bytes;
    }

    /**
     * Function: 判断文件或文件夹是否存在 Param: path 文件路径
     */
    public static boolean wafIsExist(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断文件或文件夹是否存在
     */
    public static boolean wafIsExistFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // listFiles returns null when the path is a plain file, so only a non-empty directory
            // leads to true. File.listFiles does not guarantee any order, so "first" means
            // whichever entry it lists first.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // 把文件名（章节序号）存在一个属性中
                String cSPathString = files[0].getAbsolutePath();
                // Takes the text between the last "/" and the last "." (or the end when the name
                // has no "."), so ".../chapters/12.txt" stores "12"; getChapterIndex later returns
                // this value.
                int nameStart = cSPathString.lastIndexOf("/") + 1;
                int nameEnd = cSPathString.lastIndexOf(".");
                if (nameEnd < nameStart) {
                    nameEnd = cSPathString.length();
                }
                CHAPTERINDEX = cSPathString.substring(nameStart, nameEnd);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static String getChapterIndex() {
        // Returns null until a wafIsExistFile call has found at least one entry.
        if (CHAPTERINDEX != null && !CHAPTERINDEX.equals("")) {
            return CHAPTERINDEX;
        } else {
            return null;
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean wafIsFileExist(String path) {
        // File.exists is also true for directories, so this behaves exactly like wafIsExist.
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 建立目录
     */
    public static boolean wafMakeDir(String filePath) {

        // An existing path gives false, which is why the save methods check existence before
        // calling this. mkdirs also creates any missing parent folders.
        if (wafIsExist(filePath) == true)
            return false;

        File myPath = new File(filePath);
        boolean result = myPath.mkdirs();
        return result;
    }

    /**
     * 判断文件路径,返回路径下本文件的父目录文件路径
     */
    public static String wafGetPathPath(String fileName) {
        String[] strResult = {"", ""};
        String pSteString = fileName;
        if (pSteString != null && pSteString.length() > 0) {
            // For "/data/a.txt", ppos is 5 and the result is "/data". When the only slash is at
            // index 0, as in "/a.txt", the result stays "".
            int ppos = pSteString.lastIndexOf("/");
            if (ppos > 0)
                strResult[0] = pSteString.substring(0, ppos);
            if (ppos < pSteString.length() - 1)
                strResult[1] = pSteString.substring(ppos, pSteString.length());
        }
        return strResult[0];
    }

    /**
     * 判断文件路径,返回文件名
     */
    public static String wafGetPathName(String fileName) {
        String[] strResult = {"", ""};
        String pSteString = fileName;
        if (pSteString != null && pSteString.length() > 0) {
            // The name part starts at the slash itself, so "/data/a.txt" returns "/a.txt". A path
            // that ends in "/" returns "".
            int ppos = pSteString.lastIndexOf("/");
            if (ppos > 0)
                strResult[0] = pSteString.substring(0, ppos);
            if (ppos < pSteString.length() - 1)
                strResult[1] = pSteString.substring(ppos, pSteString.length());
        }
        return strResult[1];
    }

    /**
     * 把文件从一个路径拷贝到另一个路径
     *
     * @param inputPathName  源文件目录
     * @param inputFileName  源文件名
     * @param outputPathName 输出到的目录
     * @param outputFileName 输出到的文件
     */
    public static boolean wafCopyFile(String inputPathName, String inputFileName,
                                      String outputPathName, String outputFileName) {
        try {
            // Both full paths are built with wafGetRightPath, so directory arguments may come with
            // or without a trailing slash.
            String fullPathName = WAFileUtil.wafGetRightPath(inputPathName)
                    + inputFileName;

            if (!wafIsExist(outputPathName)) {
                // The result of creating the folder is not checked. If the folder cannot be made,
                // FileOutputStream throws below and the method returns false.
                wafMakeDir(outputPathName);
            }
            String outPullFileName = WAFileUtil
                    .wafGetRightPath(outputPathName) + outputFileName;

            int byteread = 0;

            InputStream in = new BufferedInputStream(new FileInputStream(
                    fullPathName));
            try {
                OutputStream out = new BufferedOutputStream(new FileOutputStream(
                        outPullFileName));
                try {
                    // The file is copied in 10,240-byte chunks until read returns -1. The nested
                    // finally blocks close the output and then the input even when a write fails.
                    byte[] buffer = new byte[10240];
                    while ((byteread = in.read(buffer)) != -1) {
                        out.write(buffer, 0, byteread);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            // Errors are printed, and false tells the caller that the copy failed.
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 将字节转换成指定 B, K, M, G
     */
    public static String FormetFileSize(long fileS) {// 转换文件大小
        // The thresholds are 1024, 1024² and 1024³, and "#.00" always prints two decimals with no
        // leading zero. For example, 1536 becomes "1.50K", 1048576 becomes "1.00M" and 0 becomes
        // ".00B".
        NumberFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 获取文件大小
     */
    public static int wafGetFileSize(String path) {
        int fileSize = 0;
        if (path != null && wafIsExist(path)) {
            try {
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                // available() on a newly opened file stream serves as the size. The result is 0
                // for a null or missing path or after an IOException.
                fileSize = fis.available();
                fis.close();

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return fileSize;
    }
}
