// Stand-in for ActionBarEx (per.goweii.actionbarex.common): a small working replacement with the members this app calls.
// A bar with a left icon (or the word 返回 when no icon is given), a centred title and a right text, in white
// (the app's bars have a dark background).
// Layout attributes read by name: abc_titleText, abc_leftIconRes, abc_rightText.
package per.goweii.actionbarex.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBarCommon extends LinearLayout {

    private final TextView leftIconView;
    private final TextView titleTextView;
    private final TextView rightTextView;

    public ActionBarCommon(Context context) {
        this(context, null);
    }

    public ActionBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int side = dp(64);
        setMinimumHeight(dp(48));
        leftIconView = new TextView(context);
        leftIconView.setGravity(Gravity.CENTER);
        leftIconView.setMinWidth(side);
        addView(leftIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleTextView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setMinWidth(side);
        addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(Color.WHITE);
        int leftIcon = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("abc_titleText".equals(name)) titleTextView.setText(text(attrs, i));
            else if ("abc_rightText".equals(name)) rightTextView.setText(text(attrs, i));
            else if ("abc_leftIconRes".equals(name)) leftIcon = attrs.getAttributeResourceValue(i, 0);
        }
        if (leftIcon != 0) leftIconView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
        else leftIconView.setText("返回");
    }

    private CharSequence text(AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        return res != 0 ? getContext().getText(res) : attrs.getAttributeValue(index);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getLeftIconView() {
        return leftIconView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setOnLeftIconClickListener(final OnActionBarChildClickListener listener) {
        leftIconView.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
