// Stand-in for the Fuyu NFC POS SDK (com.pos.fuyu.widgets): a small loading dialog (spinner and message).
package com.pos.fuyu.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message = "";
        private boolean showMessage = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.argb(0xCC, 0, 0, 0));
            bg.setCornerRadius(pad / 2f);
            box.setBackground(bg);
            box.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            box.addView(text);
            dialog.setContentView(box);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
