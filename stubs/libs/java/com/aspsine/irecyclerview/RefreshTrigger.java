// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a small working replacement with the members this app calls.
// Method names are the short ones the app's RefreshHeaderView overrides.
package com.aspsine.irecyclerview;

public interface RefreshTrigger {
    /** A pull or an automatic refresh starts; headerHeight is the distance that triggers a refresh. */
    void a(boolean automatic, int headerHeight, int finalHeight);

    /** The header moved; moved is its current height. */
    void a(boolean finished, boolean automatic, int moved);

    /** Refreshing began. */
    void a();

    /** The finger was lifted. */
    void b();

    /** Refreshing finished. */
    void c();

    /** The header is back to its resting state. */
    void d();
}
