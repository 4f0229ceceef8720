// Stand-in for IndicatorSeekBar (com.warkiz.widget): a display-only progress bar with tick-mark drawables at
// both ends, a thumb drawable at the progress and an indicator text ("progress + unit") above the thumb.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

public class IndicatorSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Drawable thumb;
    private Drawable tickMarks;
    private float max = 100f;
    private float progress;
    private String indicatorText = "";
    private boolean reached;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setThumbDrawable(Drawable drawable) {
        thumb = drawable;
        invalidate();
    }

    public void setTickMarksDrawable(Drawable drawable) {
        tickMarks = drawable;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    /** Sets the progress, the unit shown after it, and whether the target is reached (fill colour). */
    public void setProgress(float progress, String unit, boolean reached) {
        this.progress = progress;
        this.reached = reached;
        this.indicatorText = new BigDecimal(Float.toString(progress)).stripTrailingZeros().toPlainString()
                + (unit == null ? "" : unit);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(44 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = 8 * density;
        float left = getPaddingLeft() + half, right = getWidth() - getPaddingRight() - half;
        float trackY = getHeight() - getPaddingBottom() - half - 2 * density;
        float ratio = max > 0 ? Math.max(0f, Math.min(1f, progress / max)) : 0f;
        float x = left + (right - left) * ratio;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, trackY, right, trackY, paint);
        paint.setColor(reached ? Color.rgb(0xF5, 0x9A, 0x23) : Color.rgb(0x9E, 0x9E, 0x9E));
        canvas.drawLine(left, trackY, x, trackY, paint);
        if (tickMarks != null) {
            int r = Math.round(half / 2);
            for (float tx : new float[]{left, right}) {
                tickMarks.setBounds(Math.round(tx) - r, Math.round(trackY) - r, Math.round(tx) + r, Math.round(trackY) + r);
                tickMarks.draw(canvas);
            }
        }
        int r = Math.round(half);
        if (thumb != null) {
            thumb.setBounds(Math.round(x) - r, Math.round(trackY) - r, Math.round(x) + r, Math.round(trackY) + r);
            thumb.draw(canvas);
        } else {
            canvas.drawCircle(x, trackY, half, paint);
        }
        if (!indicatorText.isEmpty()) {
            paint.setTextSize(12 * density);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            float w = paint.measureText(indicatorText) / 2;
            float tx = Math.max(getPaddingLeft() + w, Math.min(getWidth() - getPaddingRight() - w, x));
            canvas.drawText(indicatorText, tx, trackY - half - 6 * density, paint);
        }
    }
}
