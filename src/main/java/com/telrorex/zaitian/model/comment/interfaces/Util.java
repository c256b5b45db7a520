/*
 * Stateless static view helpers that find the largest int in an array, inflate a layout resource,
 * fake a tap by dispatching a down then an up touch event, and toggle change animations on the
 * RecyclerView held inside a ViewPager2.
 */
package com.telrorex.zaitian.model.comment.interfaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

public class Util {
    /**
     * 找到集合中最大的值
     */
    public static int findMax(int[] arrays) {
        // This starts from the first element, so an empty array throws
        // ArrayIndexOutOfBoundsException, and for {3, 9, 4} the result is 9.
        int maxValue = arrays[0];
        for (int value : arrays) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * 加载xml文件构建view
     */
    public static View inflate(Context context, int resourceId) {
        // Ids of zero or below return null, and otherwise the view is inflated with a null root,
        // so it is not attached.
        if (resourceId <= 0) {

            return null;
        }

        return LayoutInflater.from(context).inflate(resourceId, null);
    }

    //用于伪造点击事件
    public static void setMouseClick(View view, int x, int y) {
        long downTime = System.currentTimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(downTime
                , System.currentTimeMillis() + 100, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(downEvent);

        MotionEvent upEvent = MotionEvent.obtain(System.currentTimeMillis()
                , System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(upEvent);

        //回收事件
        downEvent.recycle();
        upEvent.recycle();
    }

    public static void setSupportsChangeAnimations(ViewPager2 viewPager2, boolean enable) {
        //ViewPager2内部的RecyclerView被隐藏，只能遍历子视图查找
        try {
            for (int i = 0; i < viewPager2.getChildCount(); i++) {
                //取参每一个子视图
                View view = viewPager2.getChildAt(i);
                if (view instanceof RecyclerView) {
                    //找到其内部的recyclerView
                    RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) view).getItemAnimator();
                    if (itemAnimator != null) {
                        //设置其变动动画
                        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(enable);

                    }

                    break;
                }
            }
        } catch (Exception e) {

        }
    }
}
