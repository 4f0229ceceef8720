// Stand-in for Toasty (es.dmoral.toasty): a plain Toast with the members this app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    /** normal(context, message) */
    public static Toast a(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
