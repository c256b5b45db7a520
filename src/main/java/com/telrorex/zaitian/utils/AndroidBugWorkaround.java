/*
 * Resizes the view with id rl_comment_root to the window's visible height when a global layout
 * pass shows a large drop, which happens while the keyboard is open, and otherwise sets it back to
 * the root view's full height. assistActivity discards the new instance, but the layout listener
 * holds a reference to it, so the view tree observer keeps it alive. Each callback compares the
 * visible height with the last one it recorded, and it only changes the layout params when that
 * height has changed.
 */
package com.telrorex.zaitian.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.telrorex.zaitian.R;

/**
 * 软键盘弹出或收起时，按窗口可见区域调整评论根布局（rl_comment_root）的高度。
 *
 * 使用：
 *
 * AndroidBugWorkaround.assistActivity(view);
 */
public class AndroidBugWorkaround {

  private final RelativeLayout mChildOfContent;
  /**
   * Starts at 0, so the first layout pass always resizes the view.
   */
  private int usableHeightPrevious;
  private RelativeLayout.LayoutParams frameLayoutParams;

  public static void assistActivity(View content) {
    new AndroidBugWorkaround(content);
  }

  private AndroidBugWorkaround(View content) {
    mChildOfContent = content.findViewById(R.id.rl_comment_root);
    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          public void onGlobalLayout() {
            possiblyResizeChildOfContent();
          }
        });
    frameLayoutParams = (RelativeLayout.LayoutParams) mChildOfContent.getLayoutParams();
  }

  private void possiblyResizeChildOfContent() {
    int usableHeightNow = computeUsableHeight();
    if (usableHeightNow != usableHeightPrevious) {
      int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
      int heightDifference = usableHeightSansKeyboard - usableHeightNow;
      // The keyboard counts as shown when the drop is more than a quarter of the root height. For
      // example, a root of 2000 and a visible height of 1200 give a difference of 800, which is
      // more than 500, so the height becomes 1200.
      if (heightDifference > (usableHeightSansKeyboard / 4)) {
        // keyboard probably just became visible
        frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
      } else {
        // keyboard probably just became hidden
        frameLayoutParams.height = usableHeightSansKeyboard;
      }
      mChildOfContent.requestLayout();
      usableHeightPrevious = usableHeightNow;
    }
  }

  private int computeUsableHeight() {
    Rect r = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    return (r.bottom - r.top);
  }
}
