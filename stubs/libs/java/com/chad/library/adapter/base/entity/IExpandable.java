// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a small working replacement with the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
