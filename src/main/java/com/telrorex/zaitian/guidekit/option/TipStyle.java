package com.telrorex.zaitian.guidekit.option;

/**
 * Style of a guide tip box. The reader's guide uses whole-page layouts, so it sets none.
 */
public class TipStyle {
}
