/*
 * Customizes the AppBarLayout behavior by placing its own OverScroller into a superclass field
 * through reflection. Once that scroller is shared, onNestedPreScroll can abort a fling that is
 * still running when a nested scroll begins. It also stops the target's non-touch nested scroll
 * while the bar is fully expanded, and touch events pass through to the superclass unchanged.
 */
package com.elrazo.bonanza.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * AppBarLayout解决滑动冲突的自定义Behavior
 */
public class CustomBehavior extends AppBarLayout.Behavior {

    private OverScroller scroller;

    /**
     * This constructor never creates the scroller, so onNestedPreScroll skips the abort step for
     * instances built this way.
     */
    public CustomBehavior() {
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    /**
     * 绑定OverScroller
     *
     * @param context context
     */
    private void initScroller(Context context) {
        // The guard keeps a second call from replacing a scroller that may already be installed in
        // the superclass field.
        if (scroller != null) {
            return;
        }

        scroller = new OverScroller(context);
        try {
            // The field is looked up three classes above this class. Any failure is ignored,
            // leaving scroller as a private instance the superclass never uses.
            Field fieldScroller = CustomBehavior.class.getSuperclass().getSuperclass().getSuperclass()
                    .getDeclaredField("scroller");
            fieldScroller.setAccessible(true);
            fieldScroller.set(this, scroller);
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent event) {
        return handleTouch(parent, child, event);
    }

    public boolean handleTouch(CoordinatorLayout parent, AppBarLayout appBarLayout, MotionEvent event) {
        event.getActionMasked();
        // The event is handed to the superclass unchanged; the masked action read above is
        // discarded.
        return super.onTouchEvent(parent, appBarLayout, event);
    }

    /**
     * 嵌套预滑动时停止残留的惯性滑动
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // 如果在嵌套滑动中列表内容滑动，OverScroller未停止，通知其停止
        if (scroller != null && scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
        // 非触摸（惯性）滑动且AppBarLayout完全展开时，停止目标的嵌套滑动
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        // The superclass still runs after the fling checks, so the bar consumes its share of dy as
        // usual.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }


}
