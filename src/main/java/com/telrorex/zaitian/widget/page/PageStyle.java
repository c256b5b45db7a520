package com.telrorex.zaitian.widget.page;

import androidx.annotation.ColorRes;

import com.telrorex.zaitian.R;

/**
 * Page backgrounds with their text colours. The first five follow the order of the swatches the
 * setting panels show (nb_read_bg_1..5); NIGHT is what night mode draws with.
 */
public enum PageStyle {
    BG_0(R.color.nb_read_font_1, R.color.nb_read_bg_1),
    BG_1(R.color.nb_read_font_2, R.color.nb_read_bg_2),
    BG_2(R.color.nb_read_font_3, R.color.nb_read_bg_3),
    BG_3(R.color.nb_read_font_4, R.color.nb_read_bg_4),
    BG_4(R.color.nb_read_font_5, R.color.nb_read_bg_5),
    NIGHT(R.color.nb_read_font_night, R.color.nb_read_bg_night);

    private final int fontColor;
    private final int bgColor;

    PageStyle(@ColorRes int fontColor, @ColorRes int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    @ColorRes
    public int getFontColor() {
        return fontColor;
    }

    @ColorRes
    public int getBgColor() {
        return bgColor;
    }
}
