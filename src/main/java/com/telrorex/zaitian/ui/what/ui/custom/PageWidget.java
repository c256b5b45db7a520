/*
 * Draws a page turn between two bitmaps. Styles 0 to 2 draw a static or sliding pair of pages, and
 * style 3 draws a curled corner. In the curl style, onDraw first runs calcPoints to derive the
 * fold geometry from touchPoint and the corner. It then runs drawBackArea, drawFrontArea,
 * drawShadows and drawFoldShadow in that order; all of them read the same PointF fields and clip
 * against the clipPath built by drawBackArea. computeScroll moves touchPoint along the Scroller
 * and requests a redraw. setTurnPageStyle resets touchPoint for the chosen style.
 */
package com.telrorex.zaitian.ui.what.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

public class PageWidget extends View {

    public PageWidget(Context context) {
        super(context);
        init();
    }

    /**
     * 翻页的边角点坐标
     */
    private int cornerX, cornerY;

    private Path clipPath;//一般区域的剪切区域。
    private Path drawPath;//拖拽区域的剪切区域。

    private int viewWidth, viewHeight;//屏幕的宽高
    private int currentBg;
    private int turnPageStyle;

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Records the size used by the clamp in calcPoints, by the slide offsets and by the starting
     * point in setTurnPageStyle. Until the first call, both values are 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Allocates every PointF, Path, drawable and matrix once, so drawing only mutates them. Both
     * constructors call it before any draw.
     */
    private void init() {
        bezierMidA = new PointF();
        bezierMidB = new PointF();

        //bottomControl是底部的控制点，rightControl是右边的控制点。
        bottomControl = new PointF();
        rightControl = new PointF();
        bottomAnchor = new PointF();
        rightAnchor = new PointF();
        touchPoint = new PointF();
        downPoint = new PointF();
        intersectionA = new PointF();
        intersectionB = new PointF();

        clipPath = new Path();
        drawPath = new Path();

        //设置卷页的颜色。
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
        paint.setAlpha(255);
        //设置模拟阴影颜色
        colorFilter = new ColorMatrixColorFilter(new ColorMatrix(new float[]
                {
                        1, 0, 0, 0, 60, // 红色分量
                        0, 1, 0, 0, 58, // 绿色分量
                        0, 0, 1, 0, 50, // 蓝色分量
                        0, 0, 0, 1, 0, // 透明度分量
                }
        ));
        //初始化shadowWidth
        shadowWidth = 35f;

        //翻页区域的阴影。
        frontShadowForward = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x000000,
                0x66696A});
        frontShadowForward.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        frontShadowBackward = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x000000,
                0x66696A});
        frontShadowBackward.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        ///GradientDrawable  画出渐变直角梯形
        bottomShadowForward = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x000000, 0xEDB960});  //第一个参数用来描述梯形渐变的方向，这里直接从上到下，第二个参数是一个int数组，一般需要两个值，起始颜色值和末尾颜色值。
        bottomShadowForward.setGradientType(GradientDrawable.LINEAR_GRADIENT);  //设置渐变的类型

        bottomShadowBackward = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x000000,
                0x0000AD7D});
        bottomShadowBackward.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //从左到右的阴影。
        rightShadowForward = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xEDB960,
                0x000000});
        rightShadowForward.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //从右到左的阴影。
        rightShadowBackward = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x0000AD7D,
                0x000000});
        rightShadowBackward.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //折叠处的阴影
        cornerShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x000000,
                0x66696A});
        cornerShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        //折叠处的阴影
        cornerShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x00373634,
                0x66696A});
        cornerShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // 生成背后的矩阵
        matrix = new Matrix();
        // drawFoldShadow rewrites only entries 0, 1, 3 and 4. The zero translation and perspective
        // slots and the final 1 keep the matrix a plain linear map about the origin.
        matrixValues = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
        // scroller
        scroller = new Scroller(getContext());
    }

    float touchDistance;//触摸点到边角点的距离。
    boolean isLeftSide;//是否是从左边起手翻页。
    PointF bezierMidA;// 底部贝塞尔曲线的中点。
    PointF bezierMidB;// 右侧贝塞尔曲线的中点。

    // 贝塞尔线的控制点。
    PointF bottomControl, rightControl;

    // 贝塞尔线的终点。
    PointF bottomAnchor, rightAnchor;
    PointF touchPoint;//当前抚摸的点
    /**
     * Where the drag began. In styles 1 and 2, the half of the view it lies in picks the slide
     * direction, and touchPoint minus downPoint gives the offset.
     */
    PointF downPoint;

    //bezier曲线的交叉点。
    PointF intersectionA;
    PointF intersectionB;

    //翻页区域的阴影
    GradientDrawable frontShadowForward;
    GradientDrawable frontShadowBackward;

    //沿右侧控制点的阴影
    GradientDrawable bottomShadowForward;
    GradientDrawable bottomShadowBackward;

    //沿底部控制点的阴影
    GradientDrawable rightShadowForward;
    GradientDrawable rightShadowBackward;
    GradientDrawable cornerShadowLeft;//折叠处的阴影。
    GradientDrawable cornerShadowRight;//折叠处的阴影。
    float shadowWidth;// 阴影的宽度

    /**
     * Adds a fixed amount to the red, green and blue channels and keeps alpha unchanged.
     * drawFoldShadow applies it to the mirrored page so the flap's back is drawn lighter.
     */
    ColorMatrixColorFilter colorFilter;//变换矩阵。

    Paint paint;//绘制笔。

    float[] matrixValues;
    Matrix matrix;

    /**
     * Set in drawFrontArea and reused by drawFoldShadow, so drawFrontArea must run first in each
     * frame.
     */
    float rotateDegrees;// 旋转角度。

    Scroller scroller;//滚动字。

    /**
     * Midpoint of the segment from touchPoint to the corner. The fold line is the perpendicular
     * bisector through this point.
     */
    float midX;//两个中点。
    float midY;

    /**
     * In the curl style, frontBitmap fills the area outside the curl and its mirror image forms
     * the flap's back. backBitmap shows under the lifted corner.
     */
    Bitmap frontBitmap;//上一页的Bitmap
    Bitmap backBitmap;//下一页的Bitmap。

    ///计算翻页所需的各个点。
    private void calcPoints() {
        // bottomControl and rightControl are where the perpendicular bisector of touch and corner
        // meets the corner's horizontal and vertical lines. Each anchor lies half the
        // control-to-corner distance further out. For corner (1000,1000) and touch (600,800): mid
        // is (800,900), bottomControl.x = 800 - 100*100/200 = 750, rightControl.y = 900 -
        // 200*200/100 = 500, bottomAnchor.x = 750 - 250/2 = 625, and rightAnchor.y = 500 - 500/2 =
        // 250.
        midX = (touchPoint.x + cornerX) / 2;
        midY = (touchPoint.y + cornerY) / 2;
        //控制点
        bottomControl.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);// 勾股定理求得x坐标。

        bottomControl.y = cornerY;

        rightControl.x = cornerX;
        rightControl.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);// 勾股定理求得y坐标。

        bottomAnchor.x = bottomControl.x - (cornerX - bottomControl.x) / 2;

        //bottomAnchorPoint的y坐标永远是cornerYPoint的y值，因为要保持平行将页面弯曲。
        bottomAnchor.y = cornerY;

        //当拖动点x轴坐标在屏幕内
        if (touchPoint.x > 0 && touchPoint.x < viewWidth) {

            //bottomAnchor超出屏幕时，需要重新计算touchPoint。
            if (bottomAnchor.x < 0 || bottomAnchor.x > viewWidth) {
                // A negative anchor is mirrored past the right edge, so the same ratio below
                // handles overflow on either side.
                if (bottomAnchor.x < 0) {//当bottomAnchor的坐标小于0，我们需要虚拟出viewWidth出来。
                    bottomAnchor.x = viewWidth - bottomAnchor.x;
                }

                float f1 = Math.abs(cornerX - touchPoint.x);
                // Both distances from touch to corner are scaled by viewWidth / bottomAnchor.x,
                // which pulls the touch point toward the corner along the same line. With
                // viewWidth 1000 and an anchor at 1250, both distances shrink to 0.8 of their
                // size.
                float f2 = viewWidth * f1 / bottomAnchor.x;//根据与viewWidth的比例，求出虚拟view的新宽度。

                //计算新的touchPoint的坐标
                touchPoint.x = Math.abs(cornerX - f2);//新的x坐标。
                float f3 = Math.abs(cornerX - touchPoint.x) * Math.abs(cornerY - touchPoint.y) / f1;//新的y坐标。
                touchPoint.y = Math.abs(cornerY - f3);

                midX = (touchPoint.x + cornerX) / 2;
                midY = (touchPoint.y + cornerY) / 2;

                //控制点
                bottomControl.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);// 勾股定理求得x坐标。

                bottomControl.y = cornerY;

                rightControl.x = cornerX;
                rightControl.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);// 勾股定理求得y坐标。

                bottomAnchor.x = bottomControl.x - (cornerX - bottomControl.x) / 2;
            }
        }

        //rightAnchorPoint的x坐标也永远是cornerXPoint的x值。
        rightAnchor.x = cornerX;
        rightAnchor.y = rightControl.y - (cornerY - rightControl.y) / 2;

        //在手指滑动时动态计算距离。
        touchDistance = (float) Math.hypot(touchPoint.x - cornerX, touchPoint.y - cornerY);

        //相交点。
        intersectionA = getCross(touchPoint ,bottomControl, bottomAnchor,rightAnchor);// 得到a点坐标
        // Each intersection is where the line from touchPoint through a control point meets the
        // line between the two anchors. getCross returns a new PointF, replacing the one made in
        // init.
        intersectionB = getCross(touchPoint, rightControl, bottomAnchor,rightAnchor);// 得到b点坐标

        // The two midpoints are the t = 0.5 points of the quadratic curves anchor, control,
        // intersection, computed as (P0 + 2·P1 + P2) / 4.
        bezierMidA.x = (bottomAnchor.x + 2 * bottomControl.x + intersectionA.x) / 4;
        bezierMidA.y = (2 * bottomControl.y + bottomAnchor.y + intersectionA.y) / 4;

        bezierMidB.x = (rightAnchor.x + 2 * rightControl.x + intersectionB.x) / 4;
        bezierMidB.y = (2 * rightControl.y + rightAnchor.y + intersectionB.y) / 4;

    }

    /**
     * 生成当前一页的静态图像在画布上。
     */
    private void drawCurrentStatic(Canvas canvas, Bitmap currentBitmap) {

        canvas.save();
        // Styles 0 and 2 keep the current page at the origin. Style 1 shifts it by touch.x -
        // down.x, so a drag from 800 to 500 draws it at -300. Any other style value draws nothing.
        switch (turnPageStyle) {
            case 0:
                canvas.drawBitmap(currentBitmap, 0, 0, null);
                break;
            case 1:
                if (downPoint.x > viewWidth / 2) {
                    canvas.drawBitmap(currentBitmap, touchPoint.x - downPoint.x, 0, null);
                } else {
                    canvas.drawBitmap(currentBitmap, touchPoint.x - downPoint.x, 0, null);
                }
                break;
            case 2:
                if (downPoint.y > viewHeight / 2) {
                    canvas.drawBitmap(currentBitmap, 0, 0, null);
                } else {
                    canvas.drawBitmap(currentBitmap, 0, 0, null);
                }
                break;
        }
        canvas.restore();
    }

    /**
     * 生成下一页的静态图像在画布上。
     */
    private void drawNextStatic(Canvas canvas, Bitmap nextBitmap) {
        canvas.save();
        // The next page sits flush against the current one. With viewWidth 1000, a drag from 800
        // to 500 puts it at 1000 - 300 = 700, and a drag started on the left half brings it in
        // from -viewWidth. Style 2 does the same vertically with viewHeight.
        switch (turnPageStyle) {
            case 0:
                canvas.drawBitmap(nextBitmap, 0, 0, null);
                break;
            case 1:
                if (downPoint.x > viewWidth / 2) {
                    canvas.drawBitmap(nextBitmap, viewWidth - (downPoint.x - touchPoint.x), 0, null);
                } else {
                    canvas.drawBitmap(nextBitmap, -viewWidth + (touchPoint.x - downPoint.x), 0, null);
                }
                break;
            case 2:
                if (downPoint.y > viewHeight / 2) {
                    canvas.drawBitmap(nextBitmap, 0, viewHeight - (downPoint.y - touchPoint.y), null);
                } else {
                    canvas.drawBitmap(nextBitmap, 0, -viewHeight + (touchPoint.y - downPoint.y), null);
                }
                break;
        }
        canvas.restore();
    }

    /**
     * 生成翻页区域
     */
    private void drawFrontArea(Canvas canvas, Bitmap frontBitmap) {

        //翻页区域
        drawPath.reset();
        // Outlines the corner area cut off by the two curve midpoints. Intersected with clipPath,
        // it becomes the strip under the lifted flap where the passed bitmap shows.
        drawPath.moveTo(bottomAnchor.x, bottomAnchor.y);//移动到底部点。
        drawPath.lineTo(bezierMidA.x, bezierMidA.y);//底部贝塞尔曲线中点。
        drawPath.lineTo(bezierMidB.x, bezierMidB.y);//右侧贝塞尔曲线中点。
        drawPath.lineTo(rightAnchor.x, rightAnchor.y);//贝塞尔曲线右侧。
        drawPath.lineTo(cornerX, cornerY);//边角点。
        drawPath.close();

        //计算旋转角度
        rotateDegrees = (float) Math.toDegrees(Math.atan2(bottomControl.x - cornerX, rightControl.y - cornerY));//看底部控制点和拖拽点之间的关系。

        // 裁剪区域。
        int shadowLeft, shadowRight;//影子左侧和右侧的x坐标.
        GradientDrawable shadow; //阴影区域。

        // The shadow strip is a quarter of the touch distance wide, so a 400-pixel drag gives 100
        // pixels. It extends right of the bottom anchor when isLeftSide and left of it otherwise.
        if (isLeftSide) {
            //左手边从左向右翻页时。
            shadowLeft = (int) (bottomAnchor.x);
            shadowRight = (int) (bottomAnchor.x + touchDistance / 4.0f);
            shadow = frontShadowForward;
        } else {
            //右手边或者右翻向左翻页时。
            shadowLeft = (int) (bottomAnchor.x - (touchDistance / 4.0f));

            shadowRight = (int) bottomAnchor.x;
            shadow = frontShadowBackward;
        }

        //canvas裁剪，剪切
        canvas.save();
        // drawBackArea has already filled clipPath for this frame, so this clip depends on it
        // running first.
        canvas.clipPath(clipPath);
        canvas.clipPath(drawPath, Region.Op.INTERSECT);

        //画出翻页区域的图片。
        canvas.drawBitmap(frontBitmap, 0, 0, null);

        //绕底部的端点旋转
        canvas.rotate(rotateDegrees, bottomAnchor.x, bottomAnchor.y);

        //翻转出的驰的阴影。
        shadow.setBounds(shadowLeft, (int) bottomAnchor.y, shadowRight, (int) (shadowWidth + bottomAnchor.y));
        shadow.draw(canvas);

        //把画布恢复到之前存储的那个基础画布上。
        canvas.restore();


    }

    /**
     * 计算背面区域的路径，并绘制路径之外的当前页。
     */
    private void drawBackArea(Canvas canvas, Bitmap bitmap, Path pathFromCurrent) {
        //背面显示的区域。
        clipPath.reset();
        // Outlines the whole curled region: a curve from the bottom anchor to intersectionA,
        // straight edges through touchPoint to intersectionB, a curve to the right anchor, and
        // back via the corner.
        clipPath.moveTo(bottomAnchor.x, bottomAnchor.y);
        //有弯曲。
        clipPath.quadTo(bottomControl.x, bottomControl.y, intersectionA.x, intersectionA.y);
        clipPath.lineTo(touchPoint.x, touchPoint.y);
        clipPath.lineTo(intersectionB.x, intersectionB.y);
        clipPath.quadTo(rightControl.x, rightControl.y, rightAnchor.x, rightAnchor.y);
        clipPath.lineTo(cornerX, cornerY);
        clipPath.close();

        canvas.save();
        // Clipping out pathFromCurrent keeps everything outside it, so the bitmap shows
        // only around the curl. onDraw passes clipPath itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(pathFromCurrent);
        } else {
            // With no earlier clip in this save, XOR against the full view leaves the same outside
            // region as clipOutPath.
            canvas.clipPath(pathFromCurrent, Region.Op.XOR);//前一页用反比，
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    /**
     * 绘制翻起页的阴影。
     */
    public void drawShadows(Canvas canvas) {
        //点击左边起手的话是运算不一样。
        double angle;
        if (isLeftSide) {
            angle = Math.atan2(bottomControl.y - touchPoint.y, touchPoint.x - bottomControl.x);
        } else {
            angle = Math.atan2(touchPoint.y - bottomControl.y, touchPoint.x - bottomControl.x);
        }

        //阴影偏移。
        double offsetX = Math.cos(0.7853981633974483 - angle) * 35.35;
        double offsetY = Math.sin(0.7853981633974483 - angle) * 35.35;

        float f1, f2;
        double degree;
        //阴影线的起始点。
        f1 = (float) (touchPoint.x + offsetX);// 阴影1与翻起页面交点相对于点击点在x轴向的坐标。
        if (isLeftSide) {
            f2 = (float) (touchPoint.y + offsetY);// 阴影1与翻起页面交点相对于点击点在y轴向的坐标。
        } else {
            f2 = (float) (touchPoint.y - offsetY);//紧跟的偏移坐标
        }

        // This quadrilateral, through the offset point, touchPoint, bottomControl and
        // bottomAnchor, covers the area beside the flap's bottom edge.
        drawPath.reset();
        drawPath.moveTo(f1, f2);//阴影线的起点
        drawPath.lineTo(touchPoint.x, touchPoint.y);
        drawPath.lineTo(bottomControl.x, bottomControl.y);
        drawPath.lineTo(bottomAnchor.x, bottomAnchor.y);
        drawPath.close();

        canvas.save();
        // Clipping out and then INTERSECT keep only the part of drawPath that lies outside the curl region.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.XOR);//用互相反比的方式刚好把矩形框去除。
        }
        canvas.clipPath(drawPath, Region.Op.INTERSECT);

        int verticalOff;//阴影右侧x坐标。
        GradientDrawable shadow;//设置为哪向右向左的渐变区域
        int shadowLeft;//阴影左侧x坐标。

        //沿底部控制点的阴影
        if (isLeftSide) {
            // The gradient strip is about 25 pixels wide next to bottomControl.x: on its right
            // when isLeftSide, on its left otherwise.
            shadowLeft = (int) bottomControl.x;
            verticalOff = (int) bottomControl.x + 25;
            shadow = rightShadowForward;
        } else {
            shadowLeft = (int) (bottomControl.x - 25);
            verticalOff = (int) bottomControl.x + 1;
            shadow = rightShadowBackward;
        }

        // Rotating about bottomControl by the angle of the edge from bottomControl to touchPoint
        // turns the vertical strip, which ends at bottomControl.y, to run along that edge.
        float degree1 = (float) Math.toDegrees(Math.atan2(touchPoint.x - bottomControl.x, bottomControl.y - touchPoint.y));
        canvas.rotate(degree1, bottomControl.x, bottomControl.y);

        //阴影与顶部平齐,底部跟截断区域相连。
        shadow.setBounds(shadowLeft, (int) (bottomControl.y - shadowWidth), verticalOff, (int) (bottomControl.y));
        shadow.draw(canvas);

        canvas.restore();

        //沿右侧控制点的阴影
        drawPath.reset();
        drawPath.moveTo(f1, f2);
        //与上方不同的是，这里连接的是rightControl和rightAnchor。
        drawPath.lineTo(touchPoint.x, touchPoint.y);
        drawPath.lineTo(rightControl.x, rightControl.y);
        drawPath.lineTo(rightAnchor.x, rightAnchor.y);
        drawPath.close();

        //canvas裁剪
        canvas.save();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.XOR);
        }
        canvas.clipPath(drawPath, Region.Op.INTERSECT);
        int vOff;
        int shadowTop;//上下翻页详细设置。
        // Here the strip is horizontal and about 25 pixels tall at rightControl.y. The rotation
        // below turns it to follow the edge from touchPoint to rightControl.
        if (isLeftSide) {
            shadowTop = (int) rightControl.y;
            vOff = (int) (rightControl.y + 25);
            shadow = bottomShadowForward;
        } else {
            shadowTop = (int) (rightControl.y - 25);
            vOff = (int) (rightControl.y + 1);
            shadow = bottomShadowBackward;
        }
        //这次的旋转角度是以rightPoint的角度为基础的。
        degree = Math.atan2(rightControl.y - touchPoint.y, rightControl.x - touchPoint.x);
        degree = Math.toDegrees(degree);
        canvas.rotate((float) degree, rightControl.x, rightControl.y);

        //注意阴影矩形，剪切区
        //控制点y为负值的时候，要增加一个高度值。
        float y = rightControl.y;
        // temp is the distance of rightControl from the origin, with viewHeight subtracted first
        // when the point lies above the view. When temp exceeds shadowWidth, the strip is placed
        // temp pixels left of rightControl.x; otherwise it spans shadowWidth and ends at
        // rightControl.x.
        if (rightControl.y < 0) y = rightControl.y - viewHeight;
        int temp = (int) Math.hypot(rightControl.x, y);
        if (temp > shadowWidth) {//阴影区的场景。
            shadow.setBounds((int) (rightControl.x - 25) - temp, shadowTop, (int) (rightControl.x + shadowWidth) -
                    temp, vOff);
        } else {
            shadow.setBounds(((int) (rightControl.x - shadowWidth)), shadowTop, (int) (rightControl.x), vOff);
        }
        shadow.draw(canvas);
        canvas.restore();
    }

    /**
     * 求直线p1p2与直线p3p4的交点。
     */
    public PointF getCross(PointF p1, PointF p2, PointF p3, PointF p4) {
        // Writes both lines in slope-intercept form and solves a1·x + b1 = a2·x + b2. For p1
        // (0,0), p2 (2,2), p3 (0,2) and p4 (2,0): a1 = 1, b1 = 0, a2 = -1, b2 = 2, so the result
        // is (1, 1).
        PointF crossp = new PointF();
        // 二元函数通式： y=ax+b
        float a1 = (p2.y - p1.y) / (p2.x - p1.x);
        float b1 = ((p1.x * p2.y) - (p2.x * p1.y)) / (p1.x - p2.x);

        float a2 = (p4.y - p3.y) / (p4.x - p3.x);
        float b2 = ((p3.x * p4.y) - (p4.x * p3.y)) / (p3.x - p4.x);
        crossp.x = (b2 - b1) / (a1 - a2);
        crossp.y = a1 * crossp.x + b1;
        return crossp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //背景颜色
        canvas.drawColor(this.currentBg);
        // Styles other than 3 draw only the static or sliding pages. In the curl style the order
        // is fixed: calcPoints sets every point, drawBackArea builds the clipPath used by the next
        // three steps, and drawFrontArea sets rotateDegrees for drawFoldShadow.
        if (this.turnPageStyle != 3 ) {
            drawCurrentStatic(canvas, frontBitmap);
            drawNextStatic(canvas, backBitmap);
        } else {
            //计算翻页所需的点。
            calcPoints();
            //背对页
            drawBackArea(canvas, frontBitmap, clipPath);
            //翻转页
            drawFrontArea(canvas, backBitmap);
            //设置影子的绘制。
            drawShadows(canvas);
            //绘制驰边的阴影
            drawFoldShadow(canvas, frontBitmap);
        }
    }

    /**
     * 绘制翻起页的背面及其阴影。
     */
    private void drawFoldShadow(Canvas canvas, Bitmap bitmap) {

        // foldShadowSize is the smaller gap between each control and the midpoint of it and its
        // anchor, with integer division on the sums. With anchors 625 and 250 and controls 750 and
        // 500: |687 - 750| = 63 and |375 - 500| = 125, so the size is 63.
        float f1 = Math.abs((int) (bottomAnchor.x + bottomControl.x) / 2 - bottomControl.x);
        float f2 = Math.abs((int) (rightAnchor.y + rightControl.y) / 2 - rightControl.y);
        float foldShadowSize = Math.min(f1, f2);//驰叠阴影宽度。

        //翻起页的背面区域。
        drawPath.reset();
        // This polygon, between the curve midpoints and the flap tip at touchPoint, is the visible
        // back of the flap.
        drawPath.moveTo(bezierMidB.x, bezierMidB.y);
        drawPath.lineTo(bezierMidA.x, bezierMidA.y);//底部贝塞尔曲线中点。
        drawPath.lineTo(intersectionA.x,intersectionA.y);
        drawPath.lineTo(touchPoint.x, touchPoint.y);
        drawPath.lineTo(intersectionB.x,intersectionB.y);
        drawPath.close();

        // 裁剪区域。
        int shadowLeft, shadowRight;//影子左侧和右侧的x坐标.影子的宽度跟驰叠区域的宽度有关系。
        GradientDrawable shadow; //阴影区域。

        if (isLeftSide) {
            //左手边从左向右翻页时。
            shadowLeft = (int) (bottomAnchor.x -1);
            shadowRight = (int) (bottomAnchor.x + foldShadowSize + 1);
            shadow = cornerShadowLeft;
        } else {
            //右手边或者右翻向左翻页时。
            shadowLeft = (int) (bottomAnchor.x - foldShadowSize - 1);
            shadowRight = (int) (bottomAnchor.x + 1);
            shadow = cornerShadowRight;
        }

        //canvas裁剪，剪切
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.clipPath(drawPath, Region.Op.INTERSECT);
        //将图片进行变色。
        paint.setColorFilter(colorFilter);

        //驰叠的上一个页面进行一些翻转变换。
        float dis = (float) Math.hypot(cornerX - bottomControl.x, rightControl.y - cornerY);
        // (f3, f4) is the unit direction of the fold line from bottomControl to rightControl, and
        // entries 0, 1, 3 and 4 form the reflection across a line with that direction. With
        // bottomControl (750,1000) and rightControl (1000,500): f3 ≈ 0.447 and f4 ≈ -0.894, giving
        // [-0.6, -0.8; -0.8, 0.6].
        float f3 = (cornerX - bottomControl.x) /dis;
        float f4 = (rightControl.y - cornerY) / dis;
        matrixValues[0] = 1 - 2 * f4 * f4;
        matrixValues[1] = 2 * f3 *f4;
        matrixValues[3] = matrixValues[1];
        matrixValues[4] = 1 - 2 * f3 * f3;
        //matrix画布变换
        matrix.reset();
        matrix.setValues(matrixValues);
        // The two translations put the mirror line through bottomControl, so each point p maps to
        // R(p - bottomControl) + bottomControl.
        matrix.preTranslate(-bottomControl.x, - bottomControl.y);
        matrix.postTranslate(bottomControl.x, bottomControl.y);
        canvas.drawBitmap(bitmap, matrix, paint);

        paint.setColorFilter(null);
        //此处旋转角度是基于bottom作为基点的旋转
        canvas.rotate(rotateDegrees, bottomAnchor.x, bottomAnchor.y);
        shadow.setBounds(shadowLeft, (int) bottomAnchor.y,
                shadowRight, (int) (bottomAnchor.y + shadowWidth));
        shadow.draw(canvas);
        canvas.restore();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        //先判断mScroller滚动是否完成
        if (scroller.computeScrollOffset()) {
            // For styles 1 to 3, each scroller step becomes the new touchPoint, which the next
            // onDraw reads. Style 0 and other values only trigger the redraw.
            switch (this.turnPageStyle) {
                //滚动变化时,实时更新图像.
                case 1:
                    float x = scroller.getCurrX();
                    float y = scroller.getCurrY();
                    touchPoint.x = x;
                    touchPoint.y = y;
                    break;
                case 2:
                    touchPoint.x = scroller.getCurrX();
                    touchPoint.y = scroller.getCurrY();
                    break;
                case 3:
                    touchPoint.x = scroller.getCurrX();
                    touchPoint.y = scroller.getCurrY();
                    break;
            }
            postInvalidate();
        }
    }

    /**
     * 设置当前背景的颜色
     */
    public void setCurrentBg(int currentBg){
       this.currentBg = currentBg;
    }

    /**
     * 设置当前翻页的风格
     */
    public void setTurnPageStyle(int turnPageStyle){
        this.turnPageStyle = turnPageStyle;
        // Style 3 parks touchPoint at (-viewWidth, viewHeight), so call this after the view has a
        // size. The other styles put touchPoint and downPoint at the same point, giving a zero
        // drag. Once the view has a width, style 1 then draws the current page at 0 and the next
        // page at -viewWidth.
        if(this.turnPageStyle == 3){
           touchPoint.x = -viewWidth;
           touchPoint.y = viewHeight;
        }else{
            touchPoint.x = 0.01f;
            touchPoint.y = 0.01f;
            downPoint.x = 0.01f;
            downPoint.y = 0.01f;
        }
    }

}
