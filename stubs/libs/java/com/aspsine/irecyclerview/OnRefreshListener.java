// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a small working replacement with the members this app calls.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
