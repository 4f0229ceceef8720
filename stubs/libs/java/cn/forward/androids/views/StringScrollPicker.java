// Stand-in for StringScrollPicker (cn.forward.androids): a vertical list of labels that shows the
// selected one highlighted, with the members this app calls.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StringScrollPicker extends LinearLayout {
    private final List<CharSequence> data = new ArrayList<>();
    private int selectedPosition = 0;

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<? extends CharSequence> items) {
        data.clear();
        if (items != null) data.addAll(items);
        selectedPosition = Math.max(0, Math.min(selectedPosition, data.size() - 1));
        show();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) return;
        selectedPosition = position;
        show();
    }

    private void show() {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(data.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 8, 0, 8);
            tv.setTextColor(i == selectedPosition ? Color.parseColor("#E8540F") : Color.parseColor("#666666"));
            tv.setTextSize(i == selectedPosition ? 18 : 14);
            addView(tv);
        }
    }
}
