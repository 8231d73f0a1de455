/*
 * Draws a ring-shaped range selector with two draggable dots, one marking the start and one
 * marking the end of a highlighted arc. Positions are kept in startProcess and endProcess as
 * degrees measured clockwise from the top of the ring, from 0 to 360, with defaults of 90 and 270.
 * A touch picks the nearer dot and moves it through moved, which updates those degrees, reports
 * them to the listener as fractions of a full turn and asks for a redraw. onDraw then paints the
 * background ring, the highlighted arc and both dots. Paints, bitmaps and the arc rectangle are
 * built in onLayout, so nothing can be drawn before the first layout pass.
 */
package com.galrelin.weekaquas.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galrelin.weekaquas.R;
import com.galrelin.weekaquas.tools.ImageUtils;

public class CircleSeekBar extends View {
    private Context mContext;
    //画笔对象
    private Paint circlePaint, circlePaintOver;
    //控件宽高
    private float mWidth, mHeight;
    //圆环上小圆点的图片
    private Drawable dotDrawableEnd;
    //圆的半径
    private float circleB = 0;
    /**
     * Start and end dot bitmaps, both decoded from the same drawable resource in init.
     */
    private Bitmap dotBitmapStart, dotBitmapEnd;
    /**
     * Canvas-style angles of the start and end dots, each the matching progress angle minus 90.
     * The defaults 0 and 180 match the default progress values of 90 and 270, which are the right
     * and left sides of the ring.
     */
    private double pointDegrees = 0, pointDegreesEnd = 180;
    /**
     * Current dot centres in view pixels. onDraw rewrites them on each frame, and ACTION_DOWN
     * compares the touch against them to decide which dot to drag.
     */
    private float markPointX = 0, markPointY = 0, markPointXEnd = 0, markPointYEnd = 0;
    //圆心坐标
    private int xOri, yOri;
    //当前进度
    private int progress;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Styled attributes are only read and released here; sizes are not known yet, so painting
        // state is created later by init from onLayout.
        initView(context, attrs, defStyle);
    }

    /**
     * 初始化相关数据
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CutMusicCircleSeekBar, defStyleAttr, 0);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            array.getIndex(i);
        }
        // recycle returns the TypedArray to the pool, so it must not be read after this.
        array.recycle();
    }

    /**
     * Builds paints, dot bitmaps and the arc rectangle from the current view size, so the geometry
     * is only correct after layout. onLayout calls it on each layout pass and replaces the
     * previous objects.
     */
    private void init() {
        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#ECF0FF"));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Both rings use the same 12 dp stroke, converted to pixels, so the highlighted arc
        // exactly covers the background ring.
        circlePaint.setStrokeWidth(dip2px(mContext, VAULE_6));

        circlePaintOver = new Paint();
        circlePaintOver.setColor(Color.parseColor("#FFB422"));
        circlePaintOver.setAntiAlias(true);
        circlePaintOver.setStyle(Paint.Style.STROKE);
        circlePaintOver.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaintOver.setStrokeWidth(dip2px(mContext, VAULE_6));

        mRectF = new RectF();
        matrix = new Matrix();
        Drawable dotDrawable = mContext.getResources().getDrawable(R.mipmap.icon_circular);
        dotDrawableEnd = mContext.getResources().getDrawable(R.mipmap.icon_circular);
        if (dotDrawable != null) {
            dotBitmapStart = ImageUtils.drawableToBitmap(dotDrawable);
            dotBitmapEnd = ImageUtils.drawableToBitmap(dotDrawableEnd);
            dotRadius = Math.max(dotRadius, Math.max(dotBitmapStart.getWidth() / 2, dotBitmapStart.getHeight() / 2));
            // Dot radius is half the width minus the same inset used for mRectF below, so dot
            // centres fall on the centre line of the stroke. Example: width 600 px, a 10 dp margin
            // at density 3 (30 px) and a 60 px bitmap give 300 - 30 - 15 = 255.
            circleB = getWidth() / 2 - dip2px(mContext, VAULE_3) - dotBitmapStart.getWidth() / 4;
            pointWidth = dotBitmapEnd.getWidth();
            pointHeight = dotBitmapEnd.getHeight();
        }

        // The final dotRadius is half the start bitmap's width, and isOnArc derives its touch
        // tolerance from it.
        dotRadius = dotBitmapStart.getWidth() / 2;
        // 收缩内边界，使内圆不被切割矩形框
        mRectF = new RectF(dip2px(mContext, VAULE_3) + dotBitmapStart.getWidth() / 4,
                dip2px(mContext, VAULE_3) + dotBitmapStart.getWidth() / 4,
                getWidth() - dip2px(mContext, VAULE_3) - dotBitmapStart.getWidth() / 4,
                getHeight() - dip2px(mContext, VAULE_3) - dotBitmapStart.getWidth() / 4);

    }


    /**
     * Any mode other than EXACTLY gets half the size the parent offered; for example, wrap_content
     * with 1000 px available measures 500 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = widthSize * 1 / 2;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = heightSize * 1 / 2;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHeight = getHeight();
        mWidth = getWidth();
        // The centre comes from the laid-out size, and init is rerun so paints, radius and
        // rectangle follow any size change.
        xOri = getWidth() / 2;
        yOri = getHeight() / 2;
        init();
    }

    /**
     * Progress angles in degrees, clockwise from the top of the ring. Dragging never moves the
     * start past the end, or the end before the start.
     */
    private float startProcess = 90, endProcess = 270;//进度
    private int maxProgress = 100;
    private int progressPercent = 0;//设置初始百分比
    /**
     * VAULE_6 is the 12 dp stroke width of both rings, and VAULE_3 is the 10 dp margin between the
     * view edge and the ring.
     */
    private static final int VAULE_6 = 12;
    private static final int VAULE_3 = 10;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("234", "canvas");
        // When startProcess exceeds endProcess the sweep is negative, so drawArc runs
        // counter-clockwise from the start angle.
        float sweepAngle = endProcess - startProcess;
        // startangle (270) moves the top-based progress angle to drawArc's three-o'clock origin:
        // progress 0 becomes 270 (the top) and progress 90 becomes 360 (the right). Values over
        // 360 wrap once, so 200 + 270 = 470 becomes 110.
        float startAngle = startProcess + CircleSeekBar.this.startangle;
        if (startAngle > 360) {
            startAngle = startAngle - 360;
        }
        //drawArc参数: oval_圆弧所在椭圆的范围, startAngle_圆弧的开始角度, sweepAngle_圆弧扫过的角度, useCenter_是否显示半径连线，true为显示, paint_绘制圆弧的画笔
        canvas.drawArc(mRectF, 0, 360, false, circlePaint);//绘制背景圆环
        // With the defaults 90 and 270 this covers the lower half, from the right through the
        // bottom to the left.
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, circlePaintOver);//绘制已画圆圈
        // Dots are drawn after the arcs so they sit on top of the stroke.
        drawBitmapStart(canvas);
        canvas.save();
    }

    private int pointWidth, pointHeight;

    /**
     * 圆点拖动  点击的位置以及滑动的位置都需要处于圆环上  才识别为可操作
     */
    boolean isOntouch = false;
    float lastx, lasty;
    /**
     * Chosen on ACTION_DOWN and kept for the whole gesture, so a drag keeps moving the same dot.
     */
    boolean moveFirst = false;//是否移动起始点

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once set, isOntouch stays true until setStartProcess or setEndProcess clears it. While
        // it is true, the dragged dot is placed from lastx and lasty rather than from its stored
        // angle.
        isOntouch = true;
        float sweepAngle = endProcess - startProcess;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastx = event.getX();
                lasty = event.getY();
                //判断离起始点近还是离终点近
                float distance1 = distance(lastx, lasty, markPointX, markPointY);
                // Because of <=, a tie goes to the start dot.
                float distance2 = distance(lastx, lasty, markPointXEnd, markPointYEnd);
                //离起始位置近 滑动起始点 反之
                moveFirst = distance1 <= distance2;
                // When the end lies before the start, the end dot is always the one dragged.
                if (sweepAngle < 0) {
                    moveFirst = false;
                }
                moved(lastx, lasty, false, event, moveFirst);
                return true;
            // Lifting the finger changes nothing, since positions already reflect the last move.
            case MotionEvent.ACTION_UP:
                return true;
            case MotionEvent.ACTION_MOVE:
                lastx = event.getX();
                lasty = event.getY();
                if (sweepAngle < 0) {
                    moveFirst = false;
                }
                moved(lastx, lasty, false, event, moveFirst);
                return true;
        }
        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false;
    }

    /**
     * 触控点是否在圆环内坐标
     */
    private boolean isOnArc(MotionEvent event) {
        //计算触摸点到圆心的距离
        float touchRadius = distance(event.getX(), event.getY(), xOri, yOri);
        //外圆矩形区域 /2 就是半径
        float arcRadius = mRectF.width() / 2;
        // The tolerance band extends four dot radii on each side of the ring. Example: a rectangle
        // width of 500 gives a radius of 250; with dotRadius 30, touches between 130 and 370 px
        // from the centre count.
        float expend = dotRadius * 4;
        //表示触摸点距离是否在 圆半径  加减灵敏偏移值 所在的圆环上
        if (Math.abs(touchRadius - arcRadius) > expend) {
            return false;
        } else {
            return true;
        }
    }

    private float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.sqrt(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2));
    }
    /**
     * 圆弧所在的矩形区域
     */
    private RectF mRectF;
    private Matrix matrix;
    private float dotRadius;

    /**
     * @param context 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setAngleEnd(long angle) {
        this.angle = angle;
    }

    private float angle = 90;
    /**
     * Offset added to progress angles in onDraw to move the origin from three o'clock to the top.
     */
    private float startangle = 270;

    /**
     * 计算 要滑动到的点的相对于圆心的 余弦值
     */
    private float computeCos(float x, float y) {
        return (y - mHeight / 2) / (float) Math.sqrt((x - mWidth / 2) * (x - mWidth / 2) + (y - mHeight / 2) * (y - mHeight / 2));
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    private void drawBitmapStart(Canvas canvas) {
        // Chooses which dot follows the finger; the other dot is drawn at its stored position.
        if (moveFirst) {
            //移动的是起始点
            if (isOntouch) {
                // atan2(dx, -dy) gives the clockwise angle from the top, and subtracting PI/2
                // turns it into canvas radians from three o'clock. Example: a touch straight below
                // the centre gives PI - PI/2 = PI/2, so the dot lands at the bottom of the ring.
                double angel = Math.atan2(lastx - xOri, yOri - lasty) - Math.PI / 2;
                markPointX = (float) (xOri + circleB * Math.cos(angel));
                markPointY = (float) (yOri + circleB * Math.sin(angel));

            } else {
                // Without a touch, both dots are recomputed from the stored angles, which the
                // setters keep in step with the progress values.
                markPointX = (float) (xOri + circleB * Math.cos(Math.toRadians(pointDegrees)));
                markPointY = (float) (yOri + circleB * Math.sin(Math.toRadians(pointDegrees)));

                markPointXEnd = (float) (xOri + circleB * Math.cos(Math.toRadians(pointDegreesEnd)));
                markPointYEnd = (float) (yOri + circleB * Math.sin(Math.toRadians(pointDegreesEnd)));
            }

            // Each bitmap is drawn into a box of its own size, centred on its mark point.
            canvas.drawBitmap(dotBitmapStart,
                    new Rect(0, 0, pointWidth, pointHeight),
                    new Rect((int) (markPointX - pointWidth / 2),
                            (int) (markPointY - pointWidth / 2),
                            (int) (markPointX + pointWidth / 2),
                            (int) (markPointY + pointHeight / 2)), circlePaint);
            canvas.drawBitmap(dotBitmapEnd,
                    new Rect(0, 0, pointWidth, pointHeight),
                    new Rect((int) (markPointXEnd - pointWidth / 2),
                            (int) (markPointYEnd - pointWidth / 2),
                            (int) (markPointXEnd + pointWidth / 2),
                            (int) (markPointYEnd + pointHeight / 2)), circlePaint);
        } else {
            drawBitmapEnd(canvas);
        }
    }

    private void drawBitmapEnd(Canvas canvas) {
        // With no touch, both dots come from their stored angles. During a touch only the end dot
        // moves, and the start dot keeps its last computed centre.
        if (!isOntouch) {
            markPointXEnd = (float) (xOri + circleB * Math.cos(Math.toRadians(pointDegreesEnd)));
            markPointYEnd = (float) (yOri + circleB * Math.sin(Math.toRadians(pointDegreesEnd)));
            markPointX = (float) (xOri + circleB * Math.cos(Math.toRadians(pointDegrees)));
            markPointY = (float) (yOri + circleB * Math.sin(Math.toRadians(pointDegrees)));
        } else {
            double angel = Math.atan2(lastx - xOri, yOri - lasty) - Math.PI / 2;
            markPointXEnd = (float) (xOri + circleB * Math.cos(angel));
            markPointYEnd = (float) (yOri + circleB * Math.sin(angel));
        }

        canvas.drawBitmap(dotBitmapEnd,
                new Rect(0, 0, pointWidth, pointHeight),
                new Rect((int) (markPointXEnd - pointWidth / 2),
                        (int) (markPointYEnd - pointWidth / 2),
                        (int) (markPointXEnd + pointWidth / 2),
                        (int) (markPointYEnd + pointHeight / 2)), circlePaint);

        canvas.drawBitmap(dotBitmapStart,
                new Rect(0, 0, pointWidth, pointHeight),
                new Rect((int) (markPointX - pointWidth / 2),
                        (int) (markPointY - pointWidth / 2),
                        (int) (markPointX + pointWidth / 2),
                        (int) (markPointY + pointHeight / 2)), circlePaint);
    }

    /**
     * 旋转小圆球 暂不使用
     */
    private void drawRotateBitmap(Canvas canvas, Paint paint, float angle, float px, float py) {
        Bitmap fromBitmap = ((BitmapDrawable) dotDrawableEnd).getBitmap();
        Matrix matrix = new Matrix();
        float offsetX = fromBitmap.getWidth() / 2;
        float offsetY = fromBitmap.getHeight() / 4;
        //平移-缩放/旋转-平移
        matrix.postTranslate(-offsetX, -offsetY);
        // The translate, rotate, translate sequence rotates the bitmap about the point (width/2,
        // height/4) and then places that point at (px + offsetX, py + offsetY).
        matrix.postRotate(angle);
        matrix.postTranslate(px + offsetX, py + offsetY);
        canvas.drawBitmap(fromBitmap, matrix, paint);
    }

    /**
     * isRead selects the start dot (true) or the end dot. onTouchEvent always passes up as false,
     * so only the ring test gates the update.
     */
    private void moved(float x, float y, boolean up, MotionEvent event, boolean isRead) {
        // Touches outside the ring band are ignored. degrees is the clockwise angle from the top,
        // in [0, 360): adding 360 before the modulo maps atan2's negative left half, so a touch
        // left of the centre gives -90 + 360 = 270.
        if (isOnArc(event) && !up) {
            //根据x y 计算宣传的角度  用于设置进度
            float degrees = (float) ((float) (Math.toDegrees(Math.atan2(x - xOri, yOri - y)) + 360) % 360.0);
            if (degrees < 0) {
                degrees = (float) (degrees + 2 * Math.PI);
            }
            if (isRead) {
                float startDegrees = degrees;//移动的角度
                // A start drag that would pass the end is dropped without a redraw, so the start
                // never exceeds the end through touch.
                if (endProcess < startDegrees) {//终点角度  比 起点小
                    return;
                }

                // Angles just above zero snap to 0, so the start can reach the top exactly.
                if (startDegrees > 0 && startDegrees < 0.1) {
                    startProcess = 0;
                } else {
                    startProcess = startDegrees;//起点进度
                }
                Log.e("234", "startProcess===" + startProcess);
                Log.e("234", "endProcess===" + endProcess);

            } else {
                float endDegrees = degrees;//移动的角度

                // Mirror rule for the end dot: it cannot be dragged before the start.
                if (endDegrees < startProcess) {//终点角度  比 起点小
                    return;
                }

                // degrees always stays below 360, so values within 0.2 of it snap to 360 and the
                // end can close a full circle.
                if (endDegrees > 359.8 && endDegrees < 360) {//偏差值
                    endProcess = 360;
                } else {
                    endProcess = endDegrees;//终点进度
                }
                Log.e("234", "startProcess111===" + startProcess);
                Log.e("234", "endProcess==111=" + endProcess);
            }
            // On every accepted move the listener receives fractions of a full turn, end first and
            // then start.
            if (onProcessChangeLister != null) {
                onProcessChangeLister.changeEnd(getEndProcess());
                onProcessChangeLister.changeStart(getStartProcess());
            }
            // The redraw makes onDraw recompute dot centres from the new touch point.
            invalidate();
        }

    }


    /**
     * 起始点  的 用百分比表示滑动位置
     */
    public float getStartProcess() {
        // Example: a startProcess of 90 gives 0.25.
        return startProcess / 360f;
    }

    /**
     * 结束点  的 用百分比表示滑动位置
     */
    public float getEndProcess() {
        return endProcess / 360f;
    }

    /**
     * 设置起始点  用角度表示
     */
    public void setStartProcess(float startProcess) {
        this.startProcess = startProcess;
        // Both canvas angles are refreshed (minus 90 to shift from top to three o'clock), and the
        // touch flag is cleared so onDraw places the dots from these angles. For example, 180
        // becomes 90, the bottom of the ring.
        pointDegrees = startProcess - 90;
        pointDegreesEnd = this.endProcess - 90;
        isOntouch = false;
        invalidate();
    }

    /**
     * 设置结束点  用角度表示
     */
    public void setEndProcess(float endProcess) {
        // Works like setStartProcess for the end value; neither setter reorders start and end or
        // notifies the listener.
        this.endProcess = endProcess;
        pointDegreesEnd = endProcess - 90;
        pointDegrees = this.startProcess - 90;
        isOntouch = false;
        invalidate();
    }

    private OnProcessChangeLister onProcessChangeLister;

    public void setOnProcessChangeLister(OnProcessChangeLister onProcessChangeLister) {
        this.onProcessChangeLister = onProcessChangeLister;
    }

    /**
     * Callback that receives positions as fractions of a full turn, from 0 to 1.
     */
    public interface OnProcessChangeLister {
        void changeEnd(float processEnd);

        void changeStart(float processStart);
    }
}
