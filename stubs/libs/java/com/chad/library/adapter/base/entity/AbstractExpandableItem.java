// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a small working replacement with the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    /** Inserts at {@code position} when it lies inside the list, else appends. */
    public void addSubItem(int position, T subItem) {
        if (mSubItems == null) mSubItems = new ArrayList<>();
        if (position >= 0 && position < mSubItems.size()) mSubItems.add(position, subItem);
        else mSubItems.add(subItem);
    }
}
