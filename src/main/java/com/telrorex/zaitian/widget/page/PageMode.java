package com.telrorex.zaitian.widget.page;

/**
 * Page-turn modes, in the same order as the note below.
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
//    仿真模式 覆盖模式 滑动模式 无动画模式 滚动模式
}
