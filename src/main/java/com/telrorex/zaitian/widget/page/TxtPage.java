/*
 * Holds one laid-out page of a chapter: its position, title, how many lines the title takes, the
 * text lines, a type and the content's top offset; toString leaves out the lines.
 */
package com.telrorex.zaitian.widget.page;

import java.util.List;

/**
 * 页面
 */
public class TxtPage {
    public int position;
    public int titleLines;//章节名称占有的行数

    public String title;
    public List<String> lines;
    public int type;
    public float contentTop;

    @Override
    public String toString() {
        return
                "TxtPage{" +
                        "position=" + position +
                        ", title='" + title + '\'' +
                        ", type=" + type +
                        ", contentTop=" + contentTop +
                        '}';
    }

}
