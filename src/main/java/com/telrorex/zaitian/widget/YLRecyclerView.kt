/*
 * Makes a RecyclerView that takes over a touch gesture only once it moves clearly along an axis
 * the layout manager can scroll. On ACTION_DOWN or ACTION_POINTER_DOWN it records the tracked
 * pointer id and that pointer's start point. On ACTION_MOVE, before dragging has begun, it
 * compares the movement from that start point with the touch slop and lets RecyclerView intercept
 * only when one axis dominates. Otherwise the child keeps the gesture. The slop is kept in step
 * with setScrollingTouchSlop so the check uses the same threshold as RecyclerView.
 */
package com.telrorex.zaitian.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.telrorex.zaitian.utils.FTLogUtils
import kotlin.math.abs

class YLRecyclerView : RecyclerView {
    /**
     * Start point of the tracked pointer, rounded to whole pixels; written on down events and read
     * on move.
     */
    private var mInitialTouchX = 0
    private var mInitialTouchY = 0
    private var mScrollPointerId = 0
    /**
     * Distance in pixels a move must exceed before scrolling may start; set in init and in
     * setScrollingTouchSlop.
     */
    private var mTouchSlop = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        val vc = ViewConfiguration.get(context)
        mTouchSlop = vc.scaledTouchSlop
    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        val vc = ViewConfiguration.get(context)
        // An unknown constant only logs and leaves mTouchSlop as it was, but is still passed on to
        // RecyclerView.
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT -> mTouchSlop = vc.scaledTouchSlop
            TOUCH_SLOP_PAGING -> mTouchSlop = vc.scaledPagingTouchSlop
            else -> {
                FTLogUtils.w("setScrollingTouchSlop(): bad argument constant $slopConstant; using default value")
            }
        }
        super.setScrollingTouchSlop(slopConstant)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val canScrollHorizontally = layoutManager?.canScrollHorizontally() == true
        val canScrollVertically = layoutManager?.canScrollVertically() == true

        val action = e.actionMasked
        val actionIndex = e.actionIndex
        return when (action) {
            MotionEvent.ACTION_DOWN -> {
                mScrollPointerId = e.getPointerId(0)
                // Adding 0.5f before truncating rounds to the nearest pixel for non-negative
                // coordinates, e.g. 12.6 becomes 13.
                mInitialTouchX = (e.x + 0.5f).toInt()
                mInitialTouchY = (e.y + 0.5f).toInt()
                super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The newest pointer becomes the tracked one, and the start point resets to where
                // it touched.
                mScrollPointerId = e.getPointerId(actionIndex)
                mInitialTouchX = (e.getX(actionIndex) + 0.5f).toInt()
                mInitialTouchY = (e.getY(actionIndex) + 0.5f).toInt()
                super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(mScrollPointerId)
                // If the tracked pointer is not in this event, the move is logged and not
                // intercepted.
                if (index < 0) {
                    FTLogUtils.e("Error processing scroll; pointer index for id $mScrollPointerId not found. Did any MotionEvents get skipped?")
                    return false
                }
                val x = (e.getX(index) + 0.5f).toInt()
                val y = (e.getY(index) + 0.5f).toInt()
                // Once RecyclerView is already dragging, every move goes to it unchanged.
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    val dx = x - mInitialTouchX
                    val dy = y - mInitialTouchY
                    var startScroll = false
                    // Example with a slop of 8 in a vertical list: dx=20, dy=5 starts nothing, so
                    // a horizontal child keeps the gesture; dx=3, dy=12 starts a vertical scroll.
                    if (canScrollHorizontally && abs(dx) > mTouchSlop && abs(dx) > abs(dy)) {
                        startScroll = true
                    }
                    if (canScrollVertically && abs(dy) > mTouchSlop && abs(dy) > abs(dx)) {
                        startScroll = true
                    }
                    // Short-circuit: when startScroll is false, RecyclerView does not see this
                    // move and the child keeps it.
                    startScroll && super.onInterceptTouchEvent(e)
                } else {
                    super.onInterceptTouchEvent(e)
                }
            }
            else -> super.onInterceptTouchEvent(e)
        }
    }

}
