/*
 * Orders file entries by size, largest first, with a bubble sort over a copied array. Each size is
 * a string whose last character is a unit. That character is cut off and the rest is parsed as a
 * double. Values containing M are multiplied by 1024 so they compare with the others.
 */
package com.telrorex.zaitian.ui.what.utils;

import com.telrorex.zaitian.ui.what.ui.bean.LocalFileInfo;

import java.util.ArrayList;
import java.util.List;

public class FileSortUtils {

    /**
     * 冒泡排序
     * 按文件大小降序排列，单位为M的大小换算为K后比较。
     */
    public static List<LocalFileInfo> BubbleSort(List<LocalFileInfo> arrayList) {
        List<LocalFileInfo> localFileInfoList = new ArrayList<>();
        // The input list is copied and left unchanged. An empty list skips both loops and yields
        // an empty result.
        LocalFileInfo[] num = new LocalFileInfo[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            num[i] = arrayList.get(i);
        }
        for (int i = 0; i < arrayList.size() - 1; i++) { // 表示趟数，一共length-1次。
            for (int j = 0; j < arrayList.size() - i - 1; j++) {
                // Swapping when the left value is smaller moves larger sizes forward, and equal
                // sizes never swap, so their input order is kept. For example, 1.5M against 300K
                // compares 1536 with 300 and stays put.
                if (num[j].getFileSize().contains("M")) {
                    String sizeA = num[j].getFileSize().substring(0, num[j].getFileSize().length() - 1);
                    String sizeB = num[j + 1].getFileSize().substring(0, num[j + 1].getFileSize().length() - 1);
                    double valueB = num[j + 1].getFileSize().contains("M")
                            ? Double.valueOf(sizeB) * 1024 : Double.valueOf(sizeB);
                    //如果为M，转化为一致的KB
                    if (Double.valueOf(String.valueOf(Double.valueOf(sizeA) * 1024)) < valueB) {
                        LocalFileInfo s = num[j];
                        num[j] = num[j + 1];
                        num[j + 1] = s;
                    }
                } else if (num[j + 1].getFileSize().contains("M")) {
                    String sizeA = num[j].getFileSize().substring(0, num[j].getFileSize().length() - 1);
                    String sizeB = num[j + 1].getFileSize().substring(0, num[j + 1].getFileSize().length() - 1);
                    if (Double.valueOf(sizeA) < Double.valueOf(String.valueOf(Double.valueOf(sizeB) * 1024))) {
                        LocalFileInfo s = num[j];
                        num[j] = num[j + 1];
                        num[j + 1] = s;
                    }
                } else if (num[j].getFileSize().contains("M") && num[j + 1].getFileSize().contains("M")) {
                    String sizeA = num[j].getFileSize().substring(0, num[j].getFileSize().length() - 1);
                    String sizeB = num[j + 1].getFileSize().substring(0, num[j + 1].getFileSize().length() - 1);
                    if (Double.valueOf(String.valueOf(Double.valueOf(sizeA) * 1024)) <
                            Double.valueOf(String.valueOf(Double.valueOf(sizeB) * 1024))) {
                        LocalFileInfo s = num[j];
                        num[j] = num[j + 1];
                        num[j + 1] = s;
                    }
                } else {
                    // Neither size contains M, so both numbers compare as written. A size that
                    // does not parse throws NumberFormatException out of the method.
                    String sizeA = num[j].getFileSize().substring(0, num[j].getFileSize().length() - 1);
                    String sizeB = num[j + 1].getFileSize().substring(0, num[j + 1].getFileSize().length() - 1);
                    if (Double.valueOf(sizeA) < Double.valueOf(sizeB)) {
                        LocalFileInfo s = num[j];
                        num[j] = num[j + 1];
                        num[j + 1] = s;
                    }
                }
            }
        }

        //将排序后的数组转为列表
        for (int i = 0; i < num.length; i++) {
            localFileInfoList.add(num[i]);
        }

        return localFileInfoList;
    }
}
