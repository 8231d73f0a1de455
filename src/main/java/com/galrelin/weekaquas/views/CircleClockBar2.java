/*
 * Draws a circular range picker: a background ring, a coloured arc from a start value to an end
 * value, and an icon at each end, where values run clockwise from the top over a scale of maxSize
 * units. onMeasure fixes the centre and ring radius, and draw() maps the values to angles and
 * points from those. Touches near either icon move that value and redraw. Lifting the finger
 * reports start, end and maxSize to the registered listener.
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
import com.blankj.utilcode.util.ToastUtils;
import com.galrelin.weekaquas.R;

public class CircleClockBar2 extends View {


    private Paint paintCircle;
    private Paint painArc;
    private Paint paintBack;


    private RectF rect = new RectF();
    /**
     * Stroke width of both the background ring and the arc. It is also subtracted when sizing the
     * ring so the stroke fits inside the view.
     */
    private float storkCircleWith = 60;
    /**
     * Radius of the ring's centre line. It is overwritten on every onMeasure, so the value set
     * here is used only before the first measure.
     */
    private float intCRadius = 80;
    /**
     * Half-size of the square touch area around each icon, before adjustmentFactor is added.
     */
    private float cRadius = 40;

    private float paddingWight = 20;

    /**
     * start and end are positions on the 0..maxSize scale, not angles. With maxSize 288, each unit
     * is 1.25 degrees.
     */
    private float start = 0;
    private float end = 40;
    private float maxSize = 288;

    private int centerX;
    private int centerY;


    private CircleClockBarListener clockBarListener;
    private Bitmap bitmapStart;
    private Bitmap bitmapEnd;
    private float adjustmentFactor = 20;


    public CircleClockBar2(Context context) {
        this(context, null);
    }

    public CircleClockBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CircleClockBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CircleClockBar2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setStrokeCap(Paint.Cap.ROUND);
        paintBack.setStyle(Paint.Style.STROKE);
        paintBack.setDither(true);
        paintBack.setAntiAlias(true);
        paintBack.setColor(getContext().getResources().getColor(R.color.c_ECF0FF));
        paintBack.setStrokeWidth(storkCircleWith);

        paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle.setStrokeCap(Paint.Cap.ROUND);
        paintCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        paintCircle.setShadowLayer(4, 0, 2, Color.BLACK);

        paintCircle.setDither(true);
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(Color.WHITE);

        bitmapStart = ImageUtils.getBitmap(R.mipmap.icon_on, 70, 70);
        bitmapEnd = ImageUtils.getBitmap(R.mipmap.icon_off, 70, 70);


        painArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        painArc.setStrokeCap(Paint.Cap.ROUND);
        painArc.setStyle(Paint.Style.STROKE);
        painArc.setAntiAlias(true);
        painArc.setStrokeWidth(storkCircleWith);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            painArc.setColor(Color.parseColor("#00BC71"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int minSize = Math.min(measureWidth, measureHeight);


        centerY = measureHeight / 2;
        centerX = measureWidth / 2;

        // The radius is recomputed only here, so setStorkCircleWith and setPaddingToPrent change
        // the ring's radius at the next measure pass. Example: a 600x600 view gives 300 - 20 - 30
        // = 250.
        intCRadius = minSize / 2 - paddingWight - storkCircleWith / 2;
        rect.set(centerX - intCRadius, centerY - intCRadius, centerX + intCRadius, centerY + intCRadius);
    }

    /**
     * Draw order sets layering: background ring, then arc, then the start icon, then the end icon,
     * so the end icon is drawn on top when both overlap.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawAre(canvas);
        drawAreByTow(canvas);
        drawStartSomeCircle(canvas);
        drawStartSecondCircle(canvas);
    }


    private void drawAreByTow(Canvas canvas) {
        reSetByAngle(start, end, canvas);
    }

    private void reSetByAngle(float start, float end, Canvas canvas) {
        // Adding 270 moves value 0 to the top of the circle, because drawArc measures 0 degrees at
        // 3 o'clock and sweeps clockwise.
        float angleStart = (start / maxSize) * 360 + 270;
        float angleEnd = (end / maxSize) * 360 + 270;

        float endCircle = angleEnd - angleStart;
        // If end is at or before start, the arc wraps past the top. Example: start 0 and end 40
        // give 270 and 320, a 50-degree sweep. Equal values give a 360-degree sweep, a full ring.
        if (endCircle <= 0) {
            endCircle = angleEnd + 360 - angleStart;
        }
        canvas.drawArc(rect, angleStart, endCircle, false, painArc);
    }

    /**
     * 给进度之前添加一个点
     *
     * @param canvas
     */
    private void drawStartSomeCircle(Canvas canvas) {
        float pointX;
        float pointY;
        Point xyForInt = getXYForInt(start);
        pointX = xyForInt.x;
        pointY = xyForInt.y;
        // The icons are loaded at 70x70, so subtracting 35 centres each one on the ring point.
        canvas.drawBitmap(bitmapStart, pointX - 35, pointY - 35, paintCircle);
    }

    /**
     * 给末尾添加一个点
     *
     * @param canvas
     */
    private void drawStartSecondCircle(Canvas canvas) {
        float pointX;
        float pointY;
        Point xyForInt = getXYForInt(end);
        pointX = xyForInt.x;
        pointY = xyForInt.y;
        canvas.drawBitmap(bitmapEnd, pointX - 35, pointY - 35, paintCircle);
    }

    /**
     * @param press 进度的刻度
     * @return 返回坐标的刻度
     */
    private Point getXYForInt(float press) {
        // Subtracting 90 degrees puts value 0 at the top, matching the arc. Example: 72 of 288 is
        // 90 degrees, so cos is 1 and sin is 0, giving (centerX + radius, centerY), the right
        // side.
        float circleSize = press / maxSize * 360;
        double v = (centerX + intCRadius * Math.cos(circleSize * Math.PI / 180 - Math.PI / 2));
        double v1 = centerY + intCRadius * Math.sin(circleSize * Math.PI / 180 - Math.PI / 2);
        // Coordinates are truncated to int, so icon positions and hit boxes can be off by up to
        // one pixel.
        return new Point((int) v, (int) v1);
    }

    private void drawAre(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, intCRadius, paintBack);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view. Actions other than these three are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                skeetTo(x, y, false);

                break;
            case MotionEvent.ACTION_DOWN:
                skeetTo(x, y, false);
                break;
            case MotionEvent.ACTION_UP:
                skeetTo(x, y, true);
                break;
        }
        return true;
    }

    /**
     * canCill is true only on finger up. In that case both handle branches are skipped, and
     * control reaches the final branch, which notifies the listener.
     */
    private void skeetTo(float upX, float upY, boolean canCill) {
        float maxRight = 284f;
        Point xyForInt = getXYForInt(end);
        // The hit box is a square of half-side cRadius + adjustmentFactor, 60 px by default. The
        // end box is tested first, so the end handle wins when the two boxes overlap.
        RectF rectEnd = new RectF(xyForInt.x - cRadius - adjustmentFactor, xyForInt.y - cRadius - adjustmentFactor,
                xyForInt.x + cRadius + adjustmentFactor, xyForInt.y + cRadius + adjustmentFactor);
        Point pointStart = getXYForInt(start);
        RectF rectStart = new RectF(pointStart.x - cRadius - adjustmentFactor, pointStart.y - cRadius - adjustmentFactor,
                pointStart.x + cRadius + adjustmentFactor, pointStart.y + cRadius + adjustmentFactor);
        if (rectEnd.contains(upX, upY) && !canCill) {
            // atan2 with (dx, -dy) gives a clockwise angle from the top. Adding 360 and taking the
            // remainder folds it into 0..360. Example: a touch straight right of centre gives 90
            // degrees, which is value 72 of 288.
            float angle = (float) (Math.toDegrees(Math.atan2(upX - centerX, centerY - upY)) + 360);
            angle %= 360;
            if (angle < 0) {
                angle += Math.PI * 2;
            }
            Log.e("触摸的角度", "角度=" + angle);

            float v = angle / 360 * maxSize;
            if (Math.abs(v - end) > 0) {
                end = v;
                // end is clamped to maxRight - 1, so it never reaches 284 however far the finger
                // moves.
                if (end >= maxRight) {
                    end = maxRight - 1;
                }
                // When end is dragged to or before start, start is pulled to one unit before it.
                // Example: start 100 and end dragged to 50 leaves start at 49. If end is 1 or
                // less, start is left unchanged.
                if (end <= start) {
                    ToastUtils.showShort(getContext().getResources().getString(R.string.end_time_tips));
                    if (end>1){
                        start = end - 1;
                    }

                }
                postInvalidate();
            }
            Log.e("触摸的角度", "数值=" + end);
        } else if (rectStart.contains(upX, upY) && !canCill) {
            float angle = (float) (Math.toDegrees(Math.atan2(upX - centerX, centerY - upY)) + 360);
            angle %= 360;
            if (angle < 0) {
                angle += Math.PI * 2;
            }
            Log.e("触摸的角度", "角度=" + angle);
            float v = angle / 360 * maxSize;
            if (Math.abs(v - start) > 0) {
                start = v;
                // When start passes end, end is pushed one unit ahead. start is first capped at
                // maxRight - 2, so end stays at or below maxRight - 1.
                if (start >= end) {
                    if (start >= maxRight - 1) {
                        start = maxRight - 2;
                    }

                    end = start + 1;
                    ToastUtils.showShort(getContext().getResources().getString(R.string.end_time_tips));
                }
                postInvalidate();
            }
            Log.e("触摸的角度", "数值=" + start);
        } else {
            Log.e("触摸的角度", "刷新=" + end);
            postInvalidate();
            // A move outside both handles also lands here but only redraws, because the listener
            // needs canCill, which is true only on finger up.
            if (clockBarListener != null && canCill) {
                clockBarListener.showPress(start, end, maxSize);
            }
        }
    }


    /**
     * 设置圆弧的颜色
     */
    public void setArcColor(int color) {
        // The colour applies from the next redraw, because no invalidate is posted here.
        if (painArc != null) painArc.setColor(color);
    }

    /**
     * 设置圆弧的颜色
     */
    public void setArcColor(String colorStr) {
        if (painArc != null) painArc.setColor(Color.parseColor(colorStr));
    }

    /**
     * 背景圆的颜色
     */

    public void setBackGroundCircleColor(int color) {
        if (paintBack != null) paintBack.setColor(color);
    }

    /**
     * 背景圆的颜色
     */
    public void setBackGroundCircleColor(String colorStr) {
        if (paintBack != null) paintBack.setColor(Color.parseColor(colorStr));
    }

    /**
     * 设置圆的粗细
     */
    public void setStorkCircleWith(float storkCircleWith) {
        // Both paints share this width, keeping the arc exactly over the background ring.
        this.storkCircleWith = storkCircleWith;
        paintBack.setStrokeWidth(this.storkCircleWith);
        painArc.setStrokeWidth(this.storkCircleWith);
        postInvalidate();
    }

    /**
     * 设置总刻度
     */

    public void setMaxPart(float maxPart) {
        // Stored values are not rescaled, so the same start and end map to new angles after this
        // call.
        this.maxSize = maxPart;
        postInvalidate();
    }

    /**
     * 开始位置
     *
     * @param start 不能大于最大值
     */
    public void startFist(float start) {
        // The value is stored as given and is not checked against end or maxSize.
        this.start = start;
        postInvalidate();
    }

    public float getFirst() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    /**
     * 结束点的位置
     *
     * @param end 不能大于最大值
     */
    public void startEnd(float end) {
        this.end = end;
        postInvalidate();
    }

    /**
     * 设置点击区域
     */

    public void setIntCRadius(float intCRadius) {
        // Despite the parameter name, this sets cRadius, the touch-area half-size, not the ring
        // radius.
        this.cRadius = intCRadius;
        postInvalidate();
    }

    /**
     * 设置圆环与控件边缘的距离
     */
    public void setPaddingToPrent(int paddingToPrent) {
        this.paddingWight = paddingToPrent;

        postInvalidate();
    }

    /**
     * 设置点相差的范围，值越大区域越大
     */
    public void setAdjustmentFactor(float adjustmentFactor) {
        this.adjustmentFactor = adjustmentFactor;
        postInvalidate();
    }

    /**
     * Packs start into x and end into y, truncated to int.
     */
    public Point takePress() {

        int start = (int) getFirst();
        int end = (int) getEnd();

        return new Point(start, end);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one.
     */
    public void addCircleClockBarListener(CircleClockBarListener clockBarListener) {
        this.clockBarListener = clockBarListener;

    }

    /**
     * 抬起手指时回调当前的开始、结束位置和总刻度
     */
    public interface CircleClockBarListener {
        void showPress(float start, float end, float maxSize);
    }
}
