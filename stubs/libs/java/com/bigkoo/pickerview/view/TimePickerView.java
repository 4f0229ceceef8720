// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom dialog with the custom layout and one
// NumberPicker per shown field (year, month, day, hour, minute, second); returnData calls the select listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Dialog dialog;
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final View root;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          int textSize, boolean[] type, String[] labels) {
        this.listener = listener;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        root = content;
        ViewGroup wheelHolder = content;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(custom);
            int holderId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View holder = holderId == 0 ? null : custom.findViewById(holderId);
            if (holder instanceof ViewGroup) wheelHolder = (ViewGroup) holder;
            if (customListener != null) customListener.customLayout(custom);
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        NumberPicker.OnValueChangeListener dayBound = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(i == 0 ? 1900 : i == 1 || i == 2 ? 1 : 0);
            picker.setMaxValue(i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59);
            picker.setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setWrapSelectorWheel(i != 0);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= 29) picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize, context.getResources().getDisplayMetrics()));
            if (i < 2) picker.setOnValueChangedListener(dayBound);
            pickers[i] = picker;
            wheels.addView(picker);
            TextView label = new TextView(context);
            label.setText(labels != null && i < labels.length && labels[i] != null ? labels[i] : "");
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            label.setTextColor(Color.DKGRAY);
            label.setPadding(4, 0, 16, 0);
            wheels.addView(label);
        }
        wheelHolder.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        fitDays();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void fitDays() {
        if (pickers[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0] != null ? pickers[0].getValue() : Calendar.getInstance().get(Calendar.YEAR),
                pickers[1] != null ? pickers[1].getValue() - 1 : Calendar.getInstance().get(Calendar.MONTH), 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** returnData(): hands the chosen date to the select listener. */
    public void m() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        if (listener != null) listener.onTimeSelect(c.getTime(), root);
    }

    /** dismiss() */
    public void f() {
        dialog.dismiss();
    }

    /** show() */
    public void d() {
        dialog.show();
    }
}
