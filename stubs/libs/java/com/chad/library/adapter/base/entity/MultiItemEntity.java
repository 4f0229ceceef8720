// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a small working replacement with the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
