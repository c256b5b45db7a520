package com.telrorex.zaitian.ui.net.model;

/**
 * A mall section as the older shop tab's changeBooks(List&lt;Frame&gt;) takes it; it is only a type there
 * and no member is read (the sections themselves come as BookMallModel.DataBean.FrameBean).
 */
public class Frame {
}
