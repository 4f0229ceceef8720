/*
 * Makes an ImageView follow the finger within its parent's bounds. On down it records the raw
 * pointer position and the parent size, and it asks the parent not to intercept. Each move shifts
 * the view by the pointer delta, clamped to the parent. Once the pointer has moved more than 2 px,
 * the view consumes the events itself, so the click handling in the superclass is bypassed for
 * that gesture.
 */
package com.elrazo.bonanza.widgets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.wynsbin.vciv.DensityUtils;

/**
 * 可拖拽的悬浮按钮，在父布局范围内跟随手指移动
 * <p>
 * isDragging 判断用户是否进行拖拽行为，拖拽时不触发点击
 */
@SuppressLint("AppCompatCustomView")
public class DragFloatActionButton extends ImageView {

    private static final String TAG = "DragButton";
    private ViewGroup parent;

    private int lastX = 0;

    private int lastY = 0;

    private int parentHeight;

    private int parentWidth;

    private boolean isDragging;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw screen coordinates are used because the view moves under the finger, and
        // view-relative coordinates would shift with it.
        final int eventX = (int) event.getRawX();
        final int eventY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                setAlpha(0.9F);
                setPressed(true);
                // Without this, a scrolling parent could take over the move events and the drag
                // would stop.
                getParent().requestDisallowInterceptTouchEvent(true); //通知其父布局不要拦截touch事件
                lastX = eventX;
                lastY = eventY;

                // 当触摸按钮的时候，得到父View的高度和宽度
                if (getParent() != null) {
                    parent = ((ViewGroup) getParent());
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                setAlpha(0.9F);
                int dx = eventX - lastX;
                int dy = eventY - lastY;
                // The distance is truncated before the check. A move of dx 2 and dy 1 gives about
                // 2.23, truncated to 2, which is not a drag, while dx 3 is a drag. Once set, the
                // flag stays true until the next down.
                if ((int) Math.sqrt((dx * dx) + (dy * dy)) > 2) { // 拖动距离
                    isDragging = true;
                }

                float x = getX() + dx;
                float y = getY() + dy;
                // 检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                if (y < 0) {
                    y = 0;
                } else if (y + getHeight() > parentHeight) {
                    y = parentHeight - getHeight();
                }
                setX(x);
                setY(y);

                // The last position is updated on each move, so the next delta is measured from
                // this event and not from the down event.
                lastX = eventX;
                lastY = eventY;
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // Only a drag clears the pressed state here. A plain tap falls through to the
                    // superclass, which handles the release and the click.
                    setPressed(false);
                }
                break;
        }
        // While dragging, the event is consumed without calling the superclass, so no click fires.
        // Before the threshold is crossed, the superclass still receives the down and the early
        // moves.
        return isDragging || super.onTouchEvent(event);
    }

    /**
     * 拖动后自动吸附边缘
     */
    private void animateToEdge(int value) {
        // The value is compared with half the parent's width. At or beyond it, the view animates
        // to the right edge with an inset of DensityUtils.a(getContext(), 20); otherwise it
        // animates x to that same amount from the left.
        boolean isEdge = value >= (parentWidth / 2);

        if (isEdge) {
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX() - DensityUtils.a(getContext(), 20))
                    .start();
        } else {
            final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x",
                    getX(),
                    DensityUtils.a(getContext(), 20));
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }
    }

}
