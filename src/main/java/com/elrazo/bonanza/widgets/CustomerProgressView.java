/*
 * Draws a circular progress indicator: a filled center disc, a full ring in a fixed yellow, a
 * progress arc over it that starts at twelve o'clock, and the percentage as text. Sizes and colors
 * are read from style attributes once, in the constructor. setProgress redraws at once.
 * setShowProgress animates upward from 0 with a background thread that sends each step through
 * handler, which applies it on the handler's thread.
 */
package com.elrazo.bonanza.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.elrazo.bonanza.R;
import com.elrazo.bonanza.utils.DensityUtil;

public class CustomerProgressView extends View {
    private String contentText;
    private Paint ringPaint;
    private Paint fillPaint;
    //圆的半径
    private float radius;
    private Context context;
    //中间圆点填充的颜色
    private int fillColor;
    //环的颜色
    private int progressColor;
    private int centerX;
    private int centerY;

    private Paint textPaint;
    private int maxProgress = 100;
    private int progress;

    private float strokeWidth, textWidth, textHeight, arcRadius;
    private Paint progressPaint;
    private int targetProgress;

    public CustomerProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        readStyle(context, attributeSet);
        initPaints();
    }

    private void readStyle(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.CustomerCircleView, 0, 0);
        // Indices 0 to 3 are positions in the CustomerCircleView styleable array; the defaults are
        // 80 px radius, 10 px stroke and white for both colors. arcRadius puts the stroke's center
        // half a stroke outside the disc. With the defaults it is 85, so the ring covers 80 to 90
        // and its inner edge touches the disc.
        radius = typedArray.getDimension(1, 80);
        strokeWidth = typedArray.getDimension(2, 10);
        fillColor = typedArray.getColor(0, Color.WHITE);
        progressColor = typedArray.getColor(3, Color.WHITE);
        arcRadius = radius + strokeWidth / 2;
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(getResources().getColor(R.color.circle_ring_yellow));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(DensityUtil.dp2px(context, 22));

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The text height is the font's ascent-to-descent span, rounded up to whole pixels.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //画填充的中间小圆形
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        RectF rect = new RectF();
        rect.left = centerX - arcRadius;
        rect.top = centerY - arcRadius;
        // centerX - arcRadius + 2 * arcRadius equals centerX + arcRadius, so the oval is a square
        // of side 2 * arcRadius around the center.
        rect.right = centerX - arcRadius + arcRadius * 2;
        rect.bottom = centerY - arcRadius + arcRadius * 2;
        canvas.drawArc(rect, -90, 360, false, ringPaint);
        // The sweep is proportional to progress / maxProgress; for example, progress 25 gives 90
        // degrees, drawn clockwise from the top.
        float sweep = ((float) progress / maxProgress) * 360;
        canvas.drawArc(rect, -90, sweep, false, progressPaint);

        // The text is rebuilt from progress on every draw, so progress 42 shows "42%".
        contentText = progress + "%";
        textWidth = textPaint.measureText(contentText, 0, contentText.length());
        canvas.drawText(contentText, centerX - textWidth / 2, centerY + textHeight / 9, textPaint);
    }

    //设置进度
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate can be called from any thread, so progress may be set off the main
        // thread.
        postInvalidate();
    }

    //设置环的颜色
    public void setRingColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        postInvalidate();
    }

    //设置中间文本
    public void setContentText(String contentText) {
        this.contentText = contentText;
        postInvalidate();
    }

    private Thread circleThread;

    /**
     * Any running animation thread is interrupted and queued step messages are dropped before a
     * new thread starts. Because each new CircleThread starts at 0, the animation restarts from 0
     * on every call.
     */
    public void setShowProgress(int progress) {
        if (circleThread != null) {
            circleThread.interrupt();
        }
        handler.removeMessages(1);
        this.targetProgress = progress;
        circleThread = new Thread(new CircleThread());
        circleThread.start();
    }

    /**
     * The handler is bound to the thread that creates the view. Messages with what 1 carry the
     * next progress value as an Integer.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int data = (int) msg.obj;
                    setProgress(data);
                    break;
            }
        }
    };

    private class CircleThread implements java.lang.Runnable {
        /**
         * The step grows by 1 every 50 ms tick, so the shown values run 1, 3, 6, 10 and so on,
         * capped at the target. For a target of 10, four ticks, about 200 ms, reach it, and the
         * next tick ends the loop.
         */
        int setpAmount = 0;
        int showValue = 0;

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(50);
                    setpAmount++;
                    Message msg = new Message();
                    msg.what = 1;
                    if (showValue < targetProgress) {
                        showValue = Math.min(showValue + setpAmount, targetProgress);
                        msg.obj = showValue;
                        handler.sendMessage(msg);
                    } else {
                        showValue = targetProgress;
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Resetting the interrupt flag, which sleep clears when it throws, makes the
                    // loop condition end the thread.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private String usedFlow;

    public void setUsedFlow(String usedFlow) {
        this.usedFlow = usedFlow;
    }
}
