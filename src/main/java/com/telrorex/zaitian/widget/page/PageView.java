/*
 * Renders the reader's pages and turns them by touch or on request, drawing the loader's output
 * into two bitmaps: mCurBitmap for the shown page and mNextBitmap for the page a turn goes to. A
 * turn starts when the loader's next() or prev() accepts it, which sets mDirection; a Scroller
 * then moves mOffset (and mTouchY) until finishTurn() swaps the bitmaps or calls the loader's
 * pageCancel(). Touch handling, computeScroll() and onDraw() share this state, and each reads
 * mOffset according to the current PageMode. Nothing is drawn and touches are ignored until a
 * loader exists and onSizeChanged() has created the bitmaps.
 */
package com.telrorex.zaitian.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.telrorex.zaitian.model.bean.CollBookBean;

/**
 * The reader's page: shows the page its {@link PageLoader} draws and turns pages by touch.
 * A tap in the middle (the middle three fifths across, the middle third down) asks for the menu,
 * a tap on the left half turns back, on the right half forward; a drag turns the page with the
 * mode's animation (curl, cover, slide, none, or a continuous vertical scroll) and is cancelled
 * when the finger ends up back where it started.
 */
public class PageView extends View {
    /**
     * While mDirection is not DIR_NONE the loader has already stepped to another page, so the turn
     * must end either by swapping bitmaps or by pageCancel().
     */
    private static final int DIR_NONE = 0;
    private static final int DIR_NEXT = 1;
    private static final int DIR_PRE = 2;
    /**
     * Milliseconds for a full-width turn; animateTurn scales it by distance, e.g. width 1080 with
     * 540 px left to go gives 200 ms.
     */
    private static final int ANIM_DURATION = 400;

    private PageLoader mPageLoader;
    private PageTouchListener mTouchListener;
    private PageMode mPageMode = PageMode.SIMULATION;

    private int mViewWidth;
    private int mViewHeight;
    /**
     * The two bitmaps trade places when a turn completes, so neither is reallocated per page.
     */
    private Bitmap mCurBitmap;
    private Bitmap mNextBitmap;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private int mDirection = DIR_NONE;
    private boolean isRunning;
    /**
     * Set by animateTurn and read by finishTurn to choose between completing and cancelling.
     */
    private boolean isCancel;
    private boolean isMove;
    /**
     * The listener's answer at ACTION_DOWN; when false, the rest of that gesture is ignored.
     */
    private boolean mTouchAccepted;
    /**
     * Set when the loader refused a turn during this gesture, so later moves don't ask again.
     */
    private boolean mNoTurn;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * Horizontal turn displacement, kept in [-width, 0] for a forward turn and [0, width] for a
     * back turn; in SCROLL mode it is the vertical offset of the loader's page instead.
     */
    private float mOffset;
    private float mTouchY;
    /**
     * Y of the corner the curl starts from, either 0 or the view height.
     */
    private float mCornerY;
    /**
     * Last y the Scroller reported, so computeScroll can pass deltas rather than positions.
     */
    private int mScrollLastY;

    private final Paint mBackPaint = new Paint();
    private final Paint mFoldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 30 px shadow drawn along the moving edge in COVER mode.
     */
    private final GradientDrawable mEdgeShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context, new LinearInterpolator());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Scales each colour channel by 0.6 and adds 90, so white 255 becomes 243 and black
        // becomes 90: a paler page for the curl's back.
        ColorMatrix back = new ColorMatrix(new float[]{
                0.6f, 0, 0, 0, 90,
                0, 0.6f, 0, 0, 90,
                0, 0, 0.6f, 0, 90,
                0, 0, 0, 1, 0});
        mBackPaint.setColorFilter(new ColorMatrixColorFilter(back));
        mFoldPaint.setStyle(Paint.Style.STROKE);
        mFoldPaint.setStrokeWidth(2);
        mFoldPaint.setColor(0x33000000);
    }

    /** Creates the loader for the book (once) and hands it the view's size when it has one. */
    public PageLoader initPageLoader(CollBookBean collBook) {
        // A later call, even with another book, returns the first loader.
        if (mPageLoader != null) {
            return mPageLoader;
        }
        mPageLoader = new NetPageLoader(this, collBook);
        // A zero size means layout hasn't happened yet; onSizeChanged passes the size later.
        if (mViewWidth != 0 && mViewHeight != 0) {
            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        return mPageLoader;
    }

    public PageLoader getPageLoader() {
        return mPageLoader;
    }

    public void setTouchListener(PageTouchListener listener) {
        mTouchListener = listener;
    }

    public boolean isPrepare() {
        // True once onSizeChanged has created the bitmaps.
        return mCurBitmap != null;
    }

    void setPageMode(PageMode pageMode) {
        // The running turn ends under the old mode, because onDraw and computeScroll read mOffset
        // differently per mode.
        if (isRunning || mDirection != DIR_NONE) {
            finishTurn();
        }
        mPageMode = pageMode != null ? pageMode : PageMode.SIMULATION;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // With a zero size no bitmaps are made; on the first layout they stay null and isPrepare()
        // stays false.
        if (w <= 0 || h <= 0) {
            return;
        }
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mDirection = DIR_NONE;
        isRunning = false;
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    /** Redraws the page on show; isUpdate (clock, battery) waits while a turn is on screen. */
    void drawCurPage(boolean isUpdate) {
        if (mPageLoader == null || mCurBitmap == null) {
            return;
        }
        // A clock or battery refresh is skipped mid-turn; a real redraw first ends the turn so the
        // swap happens before drawing and the new drawing lands in the bitmap that stays shown.
        if (isRunning || mDirection != DIR_NONE) {
            if (isUpdate) {
                return;
            }
            finishTurn();
        }
        mPageLoader.drawPage(mCurBitmap);
        invalidate();
    }

    /** Draws the page a turn is going to into the second bitmap. */
    void drawNextPage() {
        if (mPageLoader != null && mNextBitmap != null) {
            mPageLoader.drawPage(mNextBitmap);
        }
    }

    boolean autoPrevPage() {
        return autoTurn(DIR_PRE);
    }

    boolean autoNextPage() {
        return autoTurn(DIR_NEXT);
    }

    /**
     * Returns false when the view isn't ready or the loader has no page in that direction.
     */
    private boolean autoTurn(int direction) {
        if (mPageLoader == null || !isPrepare()) {
            return false;
        }
        if (isRunning || mDirection != DIR_NONE) {
            finishTurn();
        }
        if (mPageMode == PageMode.SCROLL) {
            // One pixel starts the turn; the scroller carries it the rest of a screen height.
            scrollContent(direction == DIR_NEXT ? -1 : 1);
            if (mDirection == DIR_NONE) {
                return false;
            }
            // The scroll starts at y 0, and computeScroll feeds the differences from this value.
            mScrollLastY = 0;
            // For height 1920 forward: mOffset is -1 after the first pixel, rest is -1919, and the
            // total of -1920 reaches -height and completes the turn.
            float rest = direction == DIR_NEXT ? -mViewHeight - mOffset : mViewHeight - mOffset;
            mScroller.startScroll(0, 0, 0, (int) rest, ANIM_DURATION);
            isRunning = true;
            invalidate();
            return true;
        }
        // With the corner and touch both at the bottom, dy in animateTurn is 0, so the curl sweeps
        // along the bottom edge.
        mCornerY = mViewHeight;
        mTouchY = mViewHeight;
        mOffset = 0;
        if (!startTurn(direction)) {
            return false;
        }
        animateTurn(false);
        return true;
    }

    private boolean startTurn(int direction) {
        // The loader reports whether a page exists that way; only then is the direction set and
        // the listener told.
        boolean turned = direction == DIR_NEXT ? mPageLoader.next() : mPageLoader.prev();
        if (!turned) {
            return false;
        }
        mDirection = direction;
        if (mTouchListener != null) {
            if (direction == DIR_NEXT) {
                mTouchListener.nextPage();
            } else {
                mTouchListener.prePage();
            }
        }
        return true;
    }

    /** Runs the turn to its end (or back to its start when cancel). */
    private void animateTurn(boolean cancel) {
        isCancel = cancel;
        if (mPageMode == PageMode.NONE) {
            finishTurn();
            return;
        }
        // Cancelling runs back to 0, completing runs to -width or width; dy brings the touch point
        // onto the corner so the curl lies flat at the end.
        float target = cancel ? 0 : (mDirection == DIR_NEXT ? -mViewWidth : mViewWidth);
        int dx = (int) (target - mOffset);
        int dy = (int) (mCornerY - mTouchY);
        // The duration is proportional to the remaining distance; Math.max(1, width) avoids
        // dividing by zero, and the later Math.max gives at least 1 ms.
        int duration = (int) (ANIM_DURATION * Math.min(1f, Math.abs(dx) / (float) Math.max(1, mViewWidth)));
        mScroller.startScroll((int) mOffset, (int) mTouchY, dx, dy, Math.max(duration, 1));
        isRunning = true;
        invalidate();
    }

    /** Ends a turn at once: completed, the new page takes the screen; cancelled, the loader steps back. */
    private void finishTurn() {
        // Stops the scroller at once; this also runs mid-animation, when a new touch or call cuts
        // a turn short.
        mScroller.abortAnimation();
        isRunning = false;
        if (mDirection != DIR_NONE) {
            if (mPageMode == PageMode.SCROLL) {
                // A scroll that stops between two pages settles on the page the loader is on.
                swapBitmaps();
            } else if (isCancel) {
                mPageLoader.pageCancel();
                if (mTouchListener != null) {
                    mTouchListener.cancel();
                }
            } else {
                // The target page now becomes the current bitmap.
                swapBitmaps();
                if (mTouchListener != null) {
                    mTouchListener.onPageCompleteShow();
                }
            }
        }
        // The state is reset whether or not a turn was pending, so this is safe to call when idle.
        mDirection = DIR_NONE;
        mOffset = 0;
        isCancel = false;
        invalidate();
    }

    private void swapBitmaps() {
        Bitmap cur = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = cur;
    }

    /**
     * Vertical scrolling: the loader's page lies at mOffset, the page a pending turn goes to lies
     * a screen height below (forward) or above (back). Crossing a full height completes the turn,
     * coming back past 0 cancels it.
     */
    private void scrollContent(float dy) {
        mOffset += dy;
        // This loops because one delta (a fast fling) can cross several heights. Height 1000,
        // forward at -200, dy -1900 gives -2100: complete at -1100, start forward, complete at
        // -100, start forward again and stop.
        while (true) {
            if (mDirection == DIR_NONE) {
                if (mOffset == 0) {
                    break;
                }
                // Moving back past 0 cancels and, when the offset isn't 0, starts the opposite
                // turn on the next pass: forward at -50 plus 80 gives 30, which cancels and then
                // starts a back turn.
                if (!startTurn(mOffset < 0 ? DIR_NEXT : DIR_PRE)) {
                    // No page there: the offset is pinned at 0 and any fling stops, so scrolling
                    // halts at the first or last page.
                    mOffset = 0;
                    mScroller.forceFinished(true);
                    break;
                }
            } else if (mDirection == DIR_NEXT) {
                if (mOffset <= -mViewHeight) {
                    completeScrollTurn();
                    // Keeps the leftover distance past the page boundary, relative to the new
                    // page.
                    mOffset += mViewHeight;
                } else if (mOffset >= 0) {
                    cancelScrollTurn();
                } else {
                    break;
                }
            } else {
                if (mOffset >= mViewHeight) {
                    completeScrollTurn();
                    mOffset -= mViewHeight;
                } else if (mOffset <= 0) {
                    cancelScrollTurn();
                } else {
                    break;
                }
            }
        }
        invalidate();
    }

    private void completeScrollTurn() {
        swapBitmaps();
        mDirection = DIR_NONE;
        if (mTouchListener != null) {
            mTouchListener.onPageCompleteShow();
        }
    }

    private void cancelScrollTurn() {
        mPageLoader.pageCancel();
        mDirection = DIR_NONE;
        if (mTouchListener != null) {
            mTouchListener.cancel();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!isRunning) {
            return;
        }
        // The offset is computed before reading the Scroller's position, so getCurrX/getCurrY are
        // current.
        boolean more = mScroller.computeScrollOffset();
        if (mPageMode == PageMode.SCROLL) {
            int y = mScroller.getCurrY();
            // In SCROLL mode an ended scroll may leave a turn pending between two pages; only
            // finishTurn settles it.
            scrollContent(y - mScrollLastY);
            mScrollLastY = y;
            if (!more || mScroller.isFinished()) {
                isRunning = false;
            } else {
                postInvalidateOnAnimation();
            }
            return;
        }
        // Copies the Scroller's x and y back into the turn state that onDraw reads.
        mOffset = mScroller.getCurrX();
        mTouchY = mScroller.getCurrY();
        if (!more || mScroller.isFinished()) {
            finishTurn();
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the gesture's later events.
        super.onTouchEvent(event);
        if (mPageLoader == null || !isPrepare()) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mPageMode == PageMode.SCROLL) {
                    // Stops a fling but keeps the partial offset, so the finger picks up the
                    // content where it lies; other modes jump the turn to its end.
                    mScroller.forceFinished(true);
                    isRunning = false;
                } else if (isRunning || mDirection != DIR_NONE) {
                    finishTurn();
                }
                mDownX = x;
                mDownY = y;
                mLastY = y;
                isMove = false;
                mNoTurn = false;
                mTouchAccepted = mTouchListener == null || mTouchListener.onTouch();
                // The tracker is reused across gestures and released in onDetachedFromWindow.
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mTouchAccepted) {
                    break;
                }
                mVelocityTracker.addMovement(event);
                if (!isMove) {
                    // Latches once the finger passes the touch slop on either axis; after that
                    // every move drags.
                    isMove = Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop;
                }
                if (isMove) {
                    onDrag(x, y);
                }
                // Updated on every move so SCROLL deltas follow the finger.
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mTouchAccepted) {
                    break;
                }
                if (!isMove) {
                    // A cancelled gesture without movement is not a tap.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        onTap(x, y);
                    }
                } else if (mPageMode == PageMode.SCROLL) {
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mScrollLastY = 0;
                    // Velocity is in pixels per second; the fling starts at 0 and may travel up to
                    // 50 screen heights either way.
                    mScroller.fling(0, 0, 0, (int) mVelocityTracker.getYVelocity(), 0, 0,
                            -mViewHeight * 50, mViewHeight * 50);
                    isRunning = true;
                    invalidate();
                } else if (mDirection != DIR_NONE) {
                    // The turn cancels when the finger ends at or behind its start, e.g. down at
                    // 800 and up at 820 during a forward turn.
                    boolean cancel = mDirection == DIR_NEXT ? x >= mDownX : x <= mDownX;
                    animateTurn(cancel);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onDrag(float x, float y) {
        if (mPageMode == PageMode.SCROLL) {
            scrollContent(y - mLastY);
            return;
        }
        if (mDirection == DIR_NONE) {
            if (mNoTurn) {
                return;
            }
            // The curl lifts the top or bottom corner according to which half the finger went down
            // in.
            mCornerY = mDownY < mViewHeight / 2f ? 0 : mViewHeight;
            // The first drag fixes the direction: leftward turns forward, rightward back.
            if (!startTurn(x < mDownX ? DIR_NEXT : DIR_PRE)) {
                mNoTurn = true;
                return;
            }
        }
        float dx = x - mDownX;
        // With width 1080, a drag of -1500 during a forward turn clamps to -1080 and a rightward
        // drag clamps to 0.
        mOffset = mDirection == DIR_NEXT ? Math.max(-mViewWidth, Math.min(0, dx)) : Math.max(0, Math.min(mViewWidth, dx));
        mTouchY = y;
        invalidate();
    }

    private void onTap(float x, float y) {
        // With a 1000×1800 view, the menu area is x 200–800 by y 600–1200, bounds excluded.
        if (x > mViewWidth / 5f && x < mViewWidth * 4 / 5f && y > mViewHeight / 3f && y < mViewHeight * 2 / 3f) {
            if (mTouchListener != null) {
                mTouchListener.center();
            }
            return;
        }
        autoTurn(x < mViewWidth / 2f ? DIR_PRE : DIR_NEXT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurBitmap == null) {
            return;
        }
        if (mDirection == DIR_NONE) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            return;
        }
        boolean next = mDirection == DIR_NEXT;
        switch (mPageMode) {
            case SCROLL:
                // Forward: the current page rises at mOffset with the target below it; back: the
                // target sits above at mOffset - height.
                canvas.drawBitmap(next ? mCurBitmap : mNextBitmap, 0, next ? mOffset : mOffset - mViewHeight, null);
                canvas.drawBitmap(next ? mNextBitmap : mCurBitmap, 0, next ? mOffset + mViewHeight : mOffset, null);
                break;
            case SLIDE:
                canvas.drawBitmap(next ? mCurBitmap : mNextBitmap, next ? mOffset : mOffset - mViewWidth, 0, null);
                canvas.drawBitmap(next ? mNextBitmap : mCurBitmap, next ? mOffset + mViewWidth : mOffset, 0, null);
                break;
            case COVER: {
                // Forward: the current page slides left over the target and its right edge is at
                // width + mOffset; back: the target slides in from the left with its edge at
                // mOffset.
                float edge = next ? mViewWidth + mOffset : mOffset;
                canvas.drawBitmap(next ? mNextBitmap : mCurBitmap, 0, 0, null);
                canvas.drawBitmap(next ? mCurBitmap : mNextBitmap, edge - mViewWidth, 0, null);
                mEdgeShadow.setBounds((int) edge, 0, (int) edge + 30, mViewHeight);
                mEdgeShadow.draw(canvas);
                break;
            }
            case SIMULATION: {
                // The page on top is curled: the finger's point maps from -width (turned away)
                // to width (lying flat).
                float touchX = next ? mViewWidth + 2 * mOffset : -mViewWidth + 2 * mOffset;
                // The top page is the current page going forward and the target going back.
                drawCurl(canvas, next ? mCurBitmap : mNextBitmap, next ? mNextBitmap : mCurBitmap, touchX, mTouchY);
                break;
            }
            default:
                canvas.drawBitmap(mCurBitmap, 0, 0, null);
                break;
        }
    }

    /**
     * Folds the top page along the perpendicular bisector of the corner and the touch point: the
     * part on the corner's side is lifted off (showing the page below) and drawn mirrored, paler,
     * on the other side as the page's back.
     */
    private void drawCurl(Canvas canvas, Bitmap top, Bitmap bottom, float touchX, float touchY) {
        // The lifted corner is always on the right edge; only its y varies.
        float cornerX = mViewWidth;
        float dx = cornerX - touchX;
        float dy = mCornerY - touchY;
        float len = (float) Math.hypot(dx, dy);
        // A touch within 1 px of the corner means the page is flat, and the fold has no direction.
        if (len < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        canvas.drawBitmap(bottom, 0, 0, null);
        float nx = dx / len;
        float ny = dy / len;
        float mx = (cornerX + touchX) / 2;
        float my = (mCornerY + touchY) / 2;
        // keep is the part of the top page on the touch side of the fold line; fold is the corner
        // side.
        Path keep = clipPage(nx, ny, mx, my, false);
        Path fold = clipPage(nx, ny, mx, my, true);
        canvas.save();
        canvas.clipPath(keep);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        // Reflection across the fold line: p' = p - 2((p - m).n) n.
        float d = mx * nx + my * ny;
        Matrix mirror = new Matrix();
        mirror.setValues(new float[]{
                1 - 2 * nx * nx, -2 * nx * ny, 2 * d * nx,
                -2 * nx * ny, 1 - 2 * ny * ny, 2 * d * ny,
                0, 0, 1});
        Path flap = new Path(fold);
        flap.transform(mirror);
        canvas.save();
        // The flap is clipped to the view and drawn through the mirror, so the lifted part of the
        // top page appears reversed and paler.
        canvas.clipRect(0, 0, mViewWidth, mViewHeight);
        canvas.clipPath(flap);
        canvas.concat(mirror);
        canvas.drawBitmap(top, 0, 0, mBackPaint);
        canvas.restore();
        // A thin outline of the flap marks the fold.
        canvas.drawPath(flap, mFoldPaint);
    }

    /** The page rectangle cut by the line through (mx, my) with normal n: the side n points to, or the other. */
    private Path clipPage(float nx, float ny, float mx, float my, boolean towardNormal) {
        float[][] corners = {{0, 0}, {mViewWidth, 0}, {mViewWidth, mViewHeight}, {0, mViewHeight}};
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < corners.length; i++) {
            float[] a = corners[i];
            float[] b = corners[(i + 1) % corners.length];
            // sa and sb are the corners' signed distances from the line along n; their signs are
            // flipped to keep the other side.
            float sa = (a[0] - mx) * nx + (a[1] - my) * ny;
            float sb = (b[0] - mx) * nx + (b[1] - my) * ny;
            if (!towardNormal) {
                sa = -sa;
                sb = -sb;
            }
            // Each corner on the kept side (distance ≥ 0) is added in order around the rectangle.
            if (sa >= 0) {
                first = addPoint(path, first, a[0], a[1]);
            }
            if ((sa >= 0) != (sb >= 0)) {
                // Where an edge crosses the line the crossing is interpolated, e.g. sa 30 and sb
                // -10 give t 0.75.
                float t = sa / (sa - sb);
                first = addPoint(path, first, a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t);
            }
        }
        path.close();
        return path;
    }

    private static boolean addPoint(Path path, boolean first, float x, float y) {
        // The first point starts the path, so the caller gets back false and every later point
        // becomes a line.
        if (first) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running turn animation and returns the velocity tracker; ACTION_DOWN obtains a
        // new one if needed.
        mScroller.abortAnimation();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * PageView calls onTouch at each down, prePage or nextPage when the loader accepts a turn,
     * then cancel or onPageCompleteShow when that turn ends, and center on a middle tap.
     */
    public interface PageTouchListener {
        /** A touch begins; false when it only closed something, and the page should ignore it. */
        boolean onTouch();

        /** The middle was tapped. */
        void center();

        /** A turn back began. */
        void prePage();

        /** A turn forward began. */
        void nextPage();

        /** A turn was given up. */
        void cancel();

        /** A turn finished and its page is shown. */
        void onPageCompleteShow();

        /** Asks to comment on the chapter. */
        void postComment();

        /** Asks to play a rewarded ad video. */
        void startPlayAdVideo();
    }
}
