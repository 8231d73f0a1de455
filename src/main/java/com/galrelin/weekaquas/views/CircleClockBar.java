/*
 * Draws a ring with a colored arc between two draggable icon handles and turns drags on the
 * handles into start and end values on a scale from 0 to maxSize. onMeasure fixes the center, ring
 * radius and arc bounds; draw then paints the background ring, the arc and both icons, all placed
 * through one value-to-angle mapping with 0 at the top and values growing clockwise. onTouchEvent
 * sends every down, move and up to skeetTo, which hit-tests a square box around each handle,
 * converts the touch point back to a value and queues a redraw. On finger up the registered
 * listener gets start, end and maxSize.
 */
package com.galrelin.weekaquas.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.galrelin.weekaquas.R;

public class CircleClockBar extends View {

    private Paint paintBack;
    private Paint paintCircle;
    /**
     * Stroke width in pixels shared by the background ring and the arc; onMeasure subtracts half
     * of it so the stroke stays inside the view.
     */
    private float storkCircleWith = 60;
    /**
     * Radius of the ring's center line, recomputed in onMeasure; this default only holds before
     * the first measure pass.
     */
    private float intCRadius = 80;
    /**
     * Half the side of each handle's square touch box, before adjustmentFactor is added.
     */
    private float cRadius = 40;
    private float paddingWight = 20;
    private int centerX;
    private int centerY;
    /**
     * Bounds of the ring circle, passed to drawArc so the arc lies exactly on the background ring.
     */
    private RectF rect = new RectF();
    //通过角度设置数据用到的
    private float start = 0;
    /**
     * Together with start, a position on the scale 0..maxSize; with the defaults the arc covers 40
     * of 288 parts, which is 50 degrees.
     */
    private float end = 40;
    private float maxSize = 288;
    private Paint painArc;
    private Bitmap bitmapStart;
    private Bitmap bitmapEnd;
    private float adjustmentFactor = 20;//触摸区域的微调值

    public CircleClockBar(Context context) {
        this(context, null);
    }

    public CircleClockBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleClockBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both constructors that call super run init, so the paints and bitmaps exist before any
     * setter or draw.
     */
    public CircleClockBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds the three paints and decodes the two handle bitmaps once, so draw can reuse them on
     * every frame.
     */
    private void init(Context context) {
        //背景圆环画笔
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔样式，空心
        paintBack.setStyle(Paint.Style.STROKE);
        //设置是否抖动，设置之后图片更清晰
        paintBack.setDither(true);
        //设置画笔的锯齿，图片就会更好的显示
        paintBack.setAntiAlias(true);
        paintBack.setColor(getContext().getResources().getColor(R.color.c_ECF0FF));
        //设置画笔的宽度，也就是这个圆环的宽度
        paintBack.setStrokeWidth(storkCircleWith);

        //图标画笔
        paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔样式，实心
        paintCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        paintCircle.setShadowLayer(4, 0, 2, Color.BLACK);
        //设置是否抖动，设置之后图片更清晰
        paintCircle.setDither(true);
        //设置画笔的锯齿，图片就会更好的显示
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(Color.WHITE);

        //开始图标
        bitmapStart = ImageUtils.getBitmap(R.mipmap.icon_yellow_am, 46, 46);
        //结束图标
        bitmapEnd = ImageUtils.getBitmap(R.mipmap.icon_blue_pm1, 70, 70);

        // Same stroke width and round caps as the ring, so the arc overlays the background exactly
        // and its ends are rounded.
        painArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        painArc.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔样式，空心
        painArc.setStyle(Paint.Style.STROKE);
        //设置画笔的锯齿，图片就会更好的显示
        painArc.setAntiAlias(true);
        painArc.setStrokeWidth(storkCircleWith);
        // The color resource is read only on API 23 and later; below that the arc keeps Paint's
        // default color until setArcColor is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            painArc.setColor(getContext().getColor(R.color.c_00BC71));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int point = Math.min(width, height);
        centerY = height / 2;
        centerX = width / 2;
        // Example: a 600 by 800 spec gives point 600, center (300, 400) and radius 300 - 20 - 30 =
        // 250, so the outer stroke edge sits paddingWight pixels inside the shorter side.
        intCRadius = (point / 2) - paddingWight - storkCircleWith / 2;
        rect.set(centerX - intCRadius, centerY - intCRadius, centerX + intCRadius, centerY + intCRadius);
    }

    /**
     * Layer order matters: ring, then arc on top, then start icon, then end icon, so the end icon
     * covers the start icon where they overlap.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawAre(canvas);//画背景图
        drawAreByTow(canvas);//动态画圆弧
        drawStartSomeCircle(canvas);
        drawStartSecondCircle(canvas);
    }

    /**
     * 开始的两个点画图
     *
     * @param canvas
     */
    private void drawAreByTow(Canvas canvas) {
        reSetByAngle(start, end, canvas);
    }

    /**
     * Canvas angles run clockwise from three o'clock, so adding 270 puts value 0 at twelve
     * o'clock. Example with maxSize 288: start 0 and end 40 give 270 and 320, a sweep of 50.
     */
    private void reSetByAngle(float start, float end, Canvas canvas) {
        float startAngle = (start / maxSize) * 360 + 270;
        float endAngle = (end / maxSize) * 360 + 270;

        float diff = endAngle - startAngle;
        // When end is at or before start the sweep wraps past the top: start 200, end 40 give 520
        // and 320, so the sweep becomes 160; equal values draw a full 360 circle.
        if (diff <= 0) {
            diff = endAngle + 360 - startAngle;
        }
        canvas.drawArc(rect, startAngle, diff, false, painArc);
    }

    /**
     * 画第一个
     *
     * @param canvas
     */
    private void drawStartSomeCircle(Canvas canvas) {
        Point xyForInt = getXYForInt(start);
        canvas.drawBitmap(bitmapStart, xyForInt.x - 32, xyForInt.y - 32, paintCircle);
    }

    /**
     * 画第二个
     *
     * @param canvas
     */
    private void drawStartSecondCircle(Canvas canvas) {
        // The 35-pixel offset is half the 70 passed when decoding bitmapEnd, centering the icon on
        // the end point.
        Point xyForInt = getXYForInt(end);
        canvas.drawBitmap(bitmapEnd, xyForInt.x - 35, xyForInt.y - 35, paintCircle);
    }

    /**
     * 获取数字对应在圆上的坐标
     *
     * @param press
     * @return
     */
    private Point getXYForInt(float press) {
        //对应角度
        double v = press / maxSize * 360.0f;

        //对应的弧度，减去π/2使0从顶部开始
        double degree = v * Math.PI / 180 - Math.PI / 2;


        // The radians are shifted back a quarter turn so 0 sits at the top, and with screen y
        // growing downward values run clockwise. Example, maxSize 288: 72 gives 90 degrees, 0
        // radians, the point right of center; 144 gives the bottom. Coordinates are truncated to
        // int.
        int x = (int) (centerX + intCRadius * Math.cos(degree));
        int y = (int) (centerY + intCRadius * Math.sin(degree));

        return new Point(x, y);
    }

    /**
     * 绘制背景
     *
     * @param canvas
     */
    private void drawAre(Canvas canvas) {
        //画背景圆环
        canvas.drawCircle(centerX, centerY, intCRadius, paintBack);
    }

    /**
     * Returns true for every event so MOVE and UP keep arriving after DOWN; other actions such as
     * cancel are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                skeetTo(x, y, false);
                break;
            case MotionEvent.ACTION_UP:
                skeetTo(x, y, true);
                break;
            case MotionEvent.ACTION_MOVE:
                skeetTo(x, y, false);
                break;
        }
        return true;
    }

    /**
     * 滑动到 x ,y 的切换
     *
     * @param x
     * @param y
     */
    private void skeetTo(float x, float y, boolean isUp) {
        // The end box is tested first, so where both boxes overlap a touch moves the end handle.
        // Each box has half-side cRadius plus adjustmentFactor, 60 pixels by default, and is
        // rebuilt from the current values so it follows the handle during a drag.
        Point xyForInt = getXYForInt(end);
        RectF rectF = new RectF(xyForInt.x - (cRadius + adjustmentFactor), xyForInt.y - (cRadius + adjustmentFactor),
                (xyForInt.x + cRadius + adjustmentFactor), (xyForInt.y + cRadius + adjustmentFactor));
        boolean a = rectF.contains(x, y);
        //开始点的触摸区域
        Point xyForInt2 = getXYForInt(start);
        RectF rectF2 = new RectF(xyForInt2.x - (cRadius + adjustmentFactor), xyForInt2.y - (cRadius + adjustmentFactor),
                (xyForInt2.x + cRadius + adjustmentFactor), (xyForInt2.y + cRadius + adjustmentFactor));
        boolean b = rectF2.contains(x, y);

        // With isUp set both drag branches are skipped, so lifting the finger never moves a handle
        // and always reaches the last branch.
        if (a && !isUp) {
            // atan2 with the x offset first and the upward y offset second gives the clockwise
            // angle from twelve o'clock in -180..180; adding 360 and taking the remainder gives
            // 0..360. Example: a touch left of center gives -90, then 270, then with maxSize 288
            // the value 216.
            float arc1 = (float) (Math.toDegrees(Math.atan2(x - centerX, centerY - y)) + 360);
            float arc = (float) (arc1 % 360.0);
            //对应的偏移角度
            if (arc < 0) {
                arc = (float) (arc + 2 * Math.PI);
            }
            Log.e("触摸的角度", "角度=" + arc);
            float pag = (arc / 360) * maxSize;
            //如果没有变化，不刷新
            if (Math.abs(pag - end) > 0) {
                end = pag;
                postInvalidate();
            }
            Log.e("触摸的角度", "数值=" + end);
        } else if (b && !isUp) {
            // Same angle-to-value conversion, applied to the start handle.
            float arc1 = (float) (Math.toDegrees(Math.atan2(x - centerX, centerY - y)) + 360);
            float arc = (float) (arc1 % 360.0);
            //对应的偏移角度
            if (arc < 0) {
                arc = (float) (arc + 2 * Math.PI);
            }
            Log.e("触摸的角度", "角度=" + arc);
            float pag = (arc / 360) * maxSize;
            //如果没有变化，不刷新
            if (Math.abs(pag - start) > 0) {
                start = pag;
                postInvalidate();
            }
            Log.e("触摸的角度", "数值=" + start);
        } else {

            // Reached on every UP, and on DOWN or MOVE outside both boxes, where it only redraws.
            Log.e("触摸的角度", "刷新=" + end);
            postInvalidate();
            if (clockBarListener != null && isUp) clockBarListener.showPress(start, end, maxSize);
        }

    }

    /**
     * 设置圆弧颜色
     *
     * @param color
     */
    public void setArcColor(int color) {
        // These color setters do not invalidate, so a new color appears on the next redraw.
        if (painArc != null) {
            painArc.setColor(color);
        }
    }

    /**
     * 设置圆弧颜色
     *
     * @param color
     */
    public void setArcColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (painArc != null) {
            painArc.setColor(Color.parseColor(color));
        }
    }


    /**
     * 设置背景圆颜色
     */
    public void setBackGroundCircleColor(int color) {
        if (paintBack != null) {
            paintBack.setColor(color);
        }
    }

    public void setBackGroundCircleColor(String color) {
        if (paintBack != null) {
            paintBack.setColor(Color.parseColor(color));
        }
    }

    /**
     * Only the paints change; intCRadius and rect come from onMeasure, so the ring radius keeps
     * its old value until the view is measured again.
     */
    public void setStorkCircleWith(float wight) {
        this.storkCircleWith = wight;
        paintBack.setStrokeWidth(wight);
        painArc.setStrokeWidth(storkCircleWith);
        postInvalidate();
    }

    /**
     * 设置最大值
     */
    public void setMaxPart(float count) {
        // start and end are not rescaled, so the same values land at new angles.
        this.maxSize = count;
        postInvalidate();
    }

    /**
     * 开始的时间
     */
    public void startFist(float press) {
        // Stored as given, with no range check.
        this.start = press;
        postInvalidate();
    }

    public float getFirst() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    /**
     * 结束的时间
     */
    public void startEnd(float press) {
        this.end = press;
        postInvalidate();
    }


    /**
     * Sets cRadius, the touch-box size, not intCRadius; the ring radius is unaffected.
     */
    public void setIntCRadius(float radius) {
        this.cRadius = radius;
        postInvalidate();
    }

    /**
     * 设置 计算总view的最小边距离你自定义的中心圆的边距
     */
    public void setPaddingToPrent(int maxPming) {
        // The padding only enters intCRadius in onMeasure, so it shows after the next measure
        // pass.
        this.paddingWight = maxPming;
        postInvalidate();
    }

    public void setAdjustmentFactor(float factor) {
        adjustmentFactor = factor;
        postInvalidate();
    }

    /**
     * Truncates both values to int and packs start into x and end into y.
     */
    public Point takePress() {
        return new Point((int) start, (int) end);
    }


    /**
     * 点监听
     */
    public interface CircleClockBarListener {
        void showPress(float start, float end, float total);
    }

    /**
     * Holds one listener; each call replaces the previous one and null removes it.
     */
    public void addCircleClockBarListener(CircleClockBarListener listener) {
        this.clockBarListener = listener;
    }

    private CircleClockBarListener clockBarListener;
}
