/*
 * Shows a tall image scaled to the view's width and decodes only the slice that is currently
 * visible. setImage reads the image size, creates a BitmapRegionDecoder and asks for layout.
 * onMeasure then sets the scale and the first region. onDraw decodes that region and scales it up.
 * Scroll gestures move the region vertically, and flings move it through the Scroller, which
 * computeScroll reads on each frame.
 */
package com.elrazo.bonanza.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class BigView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private GestureDetector gestureDetector;
    private Rect region = new Rect();
    private Scroller scroller;

    private BitmapFactory.Options options = new BitmapFactory.Options();
    private BitmapRegionDecoder decoder;
    private int imageWidth;
    private int imageHeight;

    private int viewWidth;
    private int viewHeight;
    private float scale;

    private Bitmap bitmap;

    public BigView(Context context) {
        this(context, null);
    }

    public BigView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
        setOnTouchListener(this);
        scroller = new Scroller(context);
    }

    /**
     * The image size is read first with a bounds-only decode, and the region decoder is then
     * created from the same stream. If that creation throws IOException, decoder keeps its
     * previous value; while it is null, onDraw draws nothing.
     */
    public void setImage(InputStream is) {
        options.inJustDecodeBounds = true; // 只加载图片的宽率，而不加载图片本身
        BitmapFactory.decodeStream(is, null, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

        // inMutable is needed so that the previous frame's bitmap can be handed back through
        // inBitmap and its memory reused.
        options.inMutable = true; // inBitmap 参数允许复用内存
        options.inPreferredConfig = Bitmap.Config.RGB_565; // 每个像素占2字节
        options.inJustDecodeBounds = false;

        try {
            decoder = BitmapRegionDecoder.newInstance(is, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        requestLayout();
    }

    // 按控件宽度缩放图片，解码区域为控件可见部分对应的图片区域
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        region.left = 0;
        region.top = 0;
        region.right = imageWidth;
        // The scale fits the image width to the view width. For example, a 1080 px view and a 540
        // px image give a scale of 2.0, so the region is viewHeight / 2 image pixels tall.
        scale = viewWidth / (float) imageWidth;
        region.bottom = (int) (viewHeight / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (decoder == null) {
            return;
        }
        // The bitmap from the previous frame is offered for reuse. On the first draw it is null,
        // so a new bitmap is allocated.
        options.inBitmap = bitmap;
        bitmap = decoder.decodeRegion(region, options);

        Matrix matrix = new Matrix();
        // The slice is decoded at image resolution, and the matrix enlarges or shrinks it back to
        // the view size.
        matrix.setScale(scale, scale);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch stops any fling that is still running, so the image stays under the finger.
        // Returning true makes GestureDetector keep delivering the rest of the gesture.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A positive distanceY, from the finger moving up, shifts the region down the image. The
        // checks that follow pin it to either end while keeping its height at viewHeight / scale.
        region.offset(0, (int) distanceY);
        if (region.bottom > imageHeight) {
            region.bottom = imageHeight;
            region.top = imageHeight - (int) (viewHeight / scale);
        }
        if (region.top < 0) {
            region.top = 0;
            region.bottom = (int) (viewHeight / scale);
        }
        invalidate();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The velocity is negated because a downward fling (positive velocityY) must move the
        // region toward the top of the image. The allowed y runs from 0 to imageHeight minus the
        // visible slice height.
        scroller.fling(0, region.top,
                0, (int) -velocityY,
                0, 0,
                0, imageHeight - (int) (viewHeight / scale));
        invalidate();
        return false;
    }

    @Override
    public void computeScroll() {
        // The view calls this while drawing. Each step copies the scroller's current y into the
        // region and invalidates again, which keeps the fling animating until the scroller
        // finishes.
        if (scroller.isFinished()) {
            return;
        }
        boolean isComputingScroll = scroller.computeScrollOffset();
        if (isComputingScroll) {
            region.top = scroller.getCurrY();
            region.bottom = region.top + (int) (viewHeight / scale);
            invalidate();
        }
    }
}
