/*
 * Lays children out left to right and wraps to a new line when the next child, margins included,
 * would pass the available width. onMeasure runs this wrapping to size the view to its widest line
 * and the sum of line heights, unless a dimension is EXACTLY. onLayout repeats it against the
 * final width, storing the lines and their heights in the two fields before placing each child.
 */
package com.telrorex.zaitian.ui.what.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局控件
 */
public class XHFlowLayout extends ViewGroup {

    /**
     * Rebuilt from scratch on every onLayout. There, the unqualified local lineViews is the line
     * being filled and this.lineViews holds the finished lines.
     */
    private List<List<View>> lineViews = new ArrayList<>();//每一行的子view
    private List<Integer> lineHeights = new ArrayList<>();//每一行的高度

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams lets XML children carry margins, which onMeasure and
        // onLayout cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();

        int flowWidth = getWidth();

        // store the views in a line.
        List<View> lineViews = new ArrayList<>();
        //记录当前行高
        int lineHeight = 0;
        //记录当前行宽
        int lineWidth = 0;

        int cCount = getChildCount();

        //遍历所有的子view
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // if has to roll to next line. 预判断这一行还能不能放，不能就换到下一行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > flowWidth) {
                //记录lineheight
                lineHeights.add(lineHeight);
                // If the very first child is wider than the view, an empty line of height 0 is
                // recorded before it.
                this.lineViews.add(lineViews);

                //新的一行的高度从这个child开始计算
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;

                //重置line
                lineViews = new ArrayList<>();
                //重置lineWidth为0
                lineWidth = 0;
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }

        //记录最后一行
        lineHeights.add(lineHeight);
        this.lineViews.add(lineViews);

        int l2 = 0;
        int t2 = 0;

        int lineNum = this.lineViews.size();
        //遍历每一行
        for (int i = 0; i < lineNum; i++) {
            //每一行的所有的View
            lineViews = this.lineViews.get(i);
            lineHeight = lineHeights.get(i);

            //遍历该行的所有view
            for (int j = 0; j < lineViews.size(); j++) {
                // GONE children are skipped when placed but still counted when the lines were
                // built.
                View child = lineViews.get(j);
                //跳过隐藏的view
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                int lc = l2 + lp.leftMargin;
                int tc = t2 + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                l2 += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            l2 = 0;
            // Each line starts at the layout's own left edge, below the sum of all earlier line
            // heights.
            t2 += lineHeight;
        }
    }

    /**
     * 计算宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取尺寸宽度
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        //获取尺寸模式
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        //获取尺寸高度
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        //获取尺寸模式
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //计算所有 wrap_content时的宽高
        int width = 0;
        int height = 0;
        //当前行的宽高
        int lineWidth = 0;
        int lineHeight = 0;

        // With no children the loop never runs and a wrap_content size is 0 by 0.
        int cCount = getChildCount();

        for (int i =0; i < cCount; i++) {
            View child = getChildAt(i);

            //测量子view的宽高
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            //得到child的实际占据的宽和高
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Example with width 300 and children 120, 120 and 120 wide (margins included) and 40,
            // 50 and 30 tall: the third child wraps, so the result is width 240 and height 50 + 30
            // = 80.
            if (lineWidth + childWidth > sizeWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;

                //默认新开一行的高就是child的高度
                lineHeight = childHeight;
                lineWidth = childWidth;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //最后一个child，累加最后一行
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // setMeasuredDimension below replaces this result, using the spec size only in EXACTLY
        // mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //测量实际控件的宽高
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    protected XHFlowLayout(){ super(null); }

    public XHFlowLayout(Context context, AttributeSet attrs){ super(context, attrs); }

}
