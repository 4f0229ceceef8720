// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working replacement with the members this app calls.
// A tab title whose text colour moves between the normal and the selected colour as the page enters or leaves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ColorTransitionPagerTitleView extends TextView {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    protected int mNormalColor = Color.GRAY;
    protected int mSelectedColor = Color.BLACK;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    /** Page entering: enterPercent 0..1 moves from the normal to the selected colour. */
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    /** Page leaving: leavePercent 0..1 moves from the selected to the normal colour. */
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }
}
