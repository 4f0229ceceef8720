// Stand-in for VerificationCodeInputView (com.wynsbin.vciv): a row of code boxes fed by one hidden number
// field; reports each input and the complete code to OnInputListener.
package com.wynsbin.vciv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationCodeInputView extends FrameLayout {
    private static final int COUNT = 6;
    private final EditText input;
    private final TextView[] boxes = new TextView[COUNT];
    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(Math.round(density), Color.GRAY);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, Math.round(44 * density), 1f);
            lp.setMargins(Math.round(4 * density), 0, Math.round(4 * density), 0);
            boxes[i] = box;
            row.addView(box, lp);
        }
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        input.setCursorVisible(false);
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < COUNT; i++) boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                if (onInputListener == null) return;
                if (code.length() == COUNT) onInputListener.i(code);
                else onInputListener.j(code);
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /** clearCode() */
    public void a() {
        input.setText("");
    }

    public interface OnInputListener {
        /** onComplete(code) */
        void i(String code);

        /** onInput(code so far) */
        void j(String code);
    }
}
