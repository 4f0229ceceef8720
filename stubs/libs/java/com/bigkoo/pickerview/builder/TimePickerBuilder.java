// Stand-in for Android-PickerView (com.bigkoo.pickerview): builds a TimePickerView (members as this app
// calls them, under their obfuscated names).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    final Context context;
    final OnTimeSelectListener listener;
    int layoutRes;
    CustomListener customListener;
    int textSize = 18;
    boolean[] type = {true, true, true, false, false, false};
    String[] labels = {"", "", "", "", "", ""};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setLayoutRes(layoutRes, customListener) */
    public TimePickerBuilder a(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** setContentTextSize(sp) */
    public TimePickerBuilder i(int sp) {
        this.textSize = sp;
        return this;
    }

    /** setType(year, month, day, hours, minutes, seconds) */
    public TimePickerBuilder a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setLabel(year, month, day, hours, minutes, seconds) */
    public TimePickerBuilder a(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** setLineSpacingMultiplier(multiplier): the number wheels keep their own spacing. */
    public TimePickerBuilder a(float multiplier) {
        return this;
    }

    /** setTextXOffset(...): the number wheels keep their own offsets. */
    public TimePickerBuilder a(int year, int month, int day, int hours, int minutes, int seconds) {
        return this;
    }

    /** isCenterLabel(center): labels stand beside each wheel. */
    public TimePickerBuilder f(boolean center) {
        return this;
    }

    /** setDividerColor(color): the number wheels keep their own divider. */
    public TimePickerBuilder k(int color) {
        return this;
    }

    /** build() */
    public TimePickerView a() {
        return new TimePickerView(context, listener, layoutRes, customListener, textSize, type, labels);
    }
}
