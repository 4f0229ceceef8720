// Stand-in for EasyPopup (com.zyyoona7.popup): a PopupWindow built from a layout, placed relative to an
// anchor, dimming a chosen view while shown. Members as this app calls them (obfuscated names).
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    private final PopupWindow popup = new PopupWindow();
    private View content;
    private boolean focusAndOutside;
    private boolean dimEnabled;
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    private ViewGroup dimView;
    private ColorDrawable dimDrawable;

    /** create() */
    public static EasyPopup s() {
        return new EasyPopup();
    }

    /** setContentView(context, layoutId) */
    public EasyPopup a(Context context, int layoutId) {
        content = LayoutInflater.from(context).inflate(layoutId, null, false);
        return this;
    }

    /** setFocusAndOutsideEnable(enable) */
    public EasyPopup c(boolean enable) {
        focusAndOutside = enable;
        return this;
    }

    /** setBackgroundDimEnable(enable) */
    public EasyPopup d(boolean enable) {
        dimEnabled = enable;
        return this;
    }

    /** setDimValue(0..1) */
    public EasyPopup a(float value) {
        dimValue = value;
        return this;
    }

    /** setDimColor(color) */
    public EasyPopup i(int color) {
        dimColor = color;
        return this;
    }

    /** setDimView(viewGroup) */
    public EasyPopup a(ViewGroup view) {
        dimView = view;
        return this;
    }

    /** setWidth(px) */
    public EasyPopup b(int width) {
        popup.setWidth(width);
        return this;
    }

    /** apply() */
    public EasyPopup b() {
        popup.setContentView(content);
        if (popup.getWidth() == 0) popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(focusAndOutside);
        popup.setOutsideTouchable(focusAndOutside);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimDrawable != null && dimView != null) dimView.getOverlay().remove(dimDrawable);
                dimDrawable = null;
            }
        });
        return this;
    }

    /**
     * showAtAnchorView(anchor, vertical, horizontal, x, y). Vertical: 0 centre, 1 above, 2 below, 3 align top,
     * 4 align bottom. Horizontal: 0 centre, 1 left of, 2 right of, 3 align left, 4 align right.
     */
    public void a(View anchor, int vertical, int horizontal, int x, int y) {
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = popup.getWidth() > 0 ? popup.getWidth() : content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        int dy;
        switch (vertical) {
            case 1: dy = -ah - h; break;
            case 2: dy = 0; break;
            case 3: dy = -ah; break;
            case 4: dy = -h; break;
            default: dy = -ah / 2 - h / 2; break;
        }
        int dx;
        switch (horizontal) {
            case 1: dx = -w; break;
            case 2: dx = aw; break;
            case 3: dx = 0; break;
            case 4: dx = aw - w; break;
            default: dx = aw / 2 - w / 2; break;
        }
        if (dimEnabled && dimView != null) {
            dimDrawable = new ColorDrawable(dimColor);
            dimDrawable.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
            dimDrawable.setAlpha(Math.round(255 * dimValue));
            dimView.getOverlay().add(dimDrawable);
        }
        popup.showAsDropDown(anchor, dx + x, dy + y);
    }

    /** findViewById(id) */
    public View l(int id) {
        return content.findViewById(id);
    }

    /** dismiss() */
    public void r() {
        popup.dismiss();
    }
}
