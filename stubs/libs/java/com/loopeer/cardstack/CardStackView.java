// Stand-in for CardStackView (com.loopeer.cardstack): the stack view type with its nested ViewHolder and
// ItemExpendListener, as this app uses them.
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {
    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View view) {
            itemView = view;
        }

        /** onItemExpand(expanded) */
        public abstract void a(boolean expanded);
    }

    public interface ItemExpendListener {
    }
}
