package com.telrorex.zaitian.ui.what.cache;

/**
 * Reads, writes and deletes string content in a file addressed by a folder name and a file name.
 */
public interface DiskCache {

    /**
     * @param name 文件夹名字
     * @param fileName 文件名字
     * @param content 内容
     * @param isDes 是否加密
     */
    boolean save(String name, String fileName, String content, boolean isDes);

    /**
     * @param name 文件夹名字
     * @param fileName 文件名字
     * @return String
     */
    String get(String name, String fileName);

    /**
     * @param name 文件夹名字
     * @param fileName 文件名字
     * @return boolean
     */
    boolean delete(String name, String fileName);
}
