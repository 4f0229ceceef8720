// Stand-in for ActionBarEx (per.goweii.actionbarex.common): a small working replacement with the members this app calls.
package per.goweii.actionbarex.common;

import android.view.View;

public interface OnActionBarChildClickListener {
    void onClick(View v);
}
