// Stand-in for VerificationCodeView (com.jyn.vcview): the code field view and its finish listener.
package com.jyn.vcview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class VerificationCodeView extends EditText {
    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public interface OnCodeFinishListener {
        /** onTextChange(view, content) */
        void a(android.view.View view, String content);

        /** onComplete(view, content) */
        void b(android.view.View view, String content);
    }
}
