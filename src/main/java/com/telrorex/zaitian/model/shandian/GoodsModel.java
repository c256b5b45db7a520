/*
 * Holds the recharge goods answer. code is a boxed Integer, so a missing code reads as null rather
 * than 0. data holds the GoodsKinds entries.
 */
package com.telrorex.zaitian.model.shandian;

import java.util.List;

/** Goods list (recharge amounts). */
public class GoodsModel {
    private Integer code;
    private List<GoodsKinds> data;

    public Integer getCode() {
        return code;
    }

    public List<GoodsKinds> getData() {
        return data;
    }
}
