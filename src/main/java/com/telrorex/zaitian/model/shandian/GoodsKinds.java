package com.telrorex.zaitian.model.shandian;

/** One recharge amount; select is the list's own choice mark, not sent by the server. */
public class GoodsKinds {
    private String name;
    private String price;
    private String gid;
    private transient boolean select;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getGid() {
        return gid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
