/*
 * File-system helpers: recursive delete, file and directory creation, a readable size string, and
 * a guess of whether a text file is UTF-8 or GBK. createFile relies on createDirectory for missing
 * parents, and detectCharset closes its stream through IoUtils.closeQuietly. I/O failures are
 * printed and swallowed rather than thrown.
 */
package com.telrorex.zaitian.utils;

import android.os.Environment;

import com.telrorex.zaitian.App;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 迭代删除文件
     */
    public static synchronized void deleteRecursively(String fileOrDirectory) {
        File f = new File(fileOrDirectory);
        if (!f.exists()) {
            return;
        }
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                // Children go first because File.delete fails on a non-empty directory. The delete
                // results are not checked, so a file that cannot be removed is left without
                // notice.
                for (File child : children) {
                    deleteRecursively(child.getPath());
                }
            }
        }
        f.delete();
    }

    /**
     * 获取App的files路径
     */
    public static String getAppFilesDir() {

        // Both branches return the files directory obtained from App.a(), so the storage state
        // does not change the result.
        if (FileUtils.isSdCardMounted()) {
            return App.a().getFilesDir().getAbsolutePath();
        }
        return App.a().getFilesDir().getAbsolutePath();
    }

    /**
     * 判断SdCard是否可用
     *
     * @return SdCard可用则返回True，否则返回False
     */
    public static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return true;
        }

        return false;
    }

    /**
     * 创建文件
     */
    public static synchronized File createFile(String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                // Parent directories must exist before createNewFile, which otherwise throws
                // IOException; the File is returned even if creation failed.
                FileUtils.createDirectory(file.getParent());
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 创建目录
     */
    public static File createDirectory(String directory) {
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"b", "kb", "M", "G", "T"};
        // digitGroups is the largest power of 1024 not above the size. 1536 gives 1, so the result
        // is "1.5 kb"; 1023 gives 0, so the result is "1,023 b".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat df = new DecimalFormat("#,##0.##");
        return df.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * 检测文件编码
     *
     * @param path
     * @return 文件编码，CharsetType.GBK 或 CharsetType.UTF8
     */
    public static CharsetType detectCharset(String path) {
        // GBK is the fallback: an empty file, a read error, or text without a valid three-byte
        // UTF-8 sequence all return GBK.
        CharsetType charsetType = CharsetType.GBK;
        BufferedInputStream bis = null;
        try {
            boolean checked = false;
            // path 是文件名全途径，保证能访问到该文件，这里也可以用 new FileInputStream(File file); 静态函数构造
            bis = new BufferedInputStream(new FileInputStream(path));
            bis.mark(0);
            byte[] bytes = new byte[3];
            int read = bis.read(bytes, 0, 3);
            if (read == -1) {
                return charsetType;
            }

            // These signed bytes are the UTF-8 byte order mark EF BB BF.
            if ((bytes[0] == -17) && (bytes[1] == -69)
                    && (bytes[2] == -65)) {
                charsetType = CharsetType.UTF8;
                checked = true;
            }

            bis.mark(0);
            if (!checked) {
                // Values from read() are 0..255, unlike the signed array above. ASCII bytes pass
                // through. A stray continuation byte, a four-byte lead or a broken sequence stops
                // the scan, leaving GBK. Valid two-byte sequences continue the scan, and the first
                // valid three-byte sequence sets UTF-8.
                while ((read = bis.read()) != -1) {
                    if (read >= 0xF0)
                        break;
                    // U+0080..U+07FF {110xxxxx 10xxxxxx}
                    if (0x80 <= read && read <= 0xBF)
                        break;
                    if (0xC0 <= read && read <= 0xDF) {
                        read = bis.read();
                        if ((0x80 <= read) && (read <= 0xBF)) {
                            continue;
                        } else
                            break;
                    }
                    // U+0800..U+FFFF {1110xxxx 10xxxxxx 10xxxxxx}
                    else if (0xE0 <= read && read <= 0xEF) {
                        read = bis.read();
                        if ((0x80 <= read) && (read <= 0xBF)) {
                            read = bis.read();
                            if ((0x80 <= read) && (read <= 0xBF)) {
                                charsetType = CharsetType.UTF8;
                                break;
                            } else
                                break;
                        } else
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bis);
        }

        return charsetType;
    }
}
