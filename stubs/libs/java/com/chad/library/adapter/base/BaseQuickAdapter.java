// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): a small working replacement with the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private int animationType;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        setNewData(data);
    }

    public List<T> getData() {
        return mData;
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) return;
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    protected int getLayoutIdForType(int viewType) {
        return mLayoutResId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layoutId = getLayoutIdForType(viewType);
        View view = layoutId != 0 ? LayoutInflater.from(mContext).inflate(layoutId, parent, false) : new View(mContext);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        holder.adapter = this;
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
                    }
                }
            });
        }
        convert(holder, getItem(position));
    }

    /** Expands the expandable item at data index {@code position}; returns the count of rows inserted. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        IExpandable expandable = expandableAt(position);
        if (expandable == null || expandable.isExpanded()) return 0;
        expandable.setExpanded(true);
        List subItems = expandable.getSubItems();
        if (subItems == null || subItems.isEmpty()) return 0;
        mData.addAll(position + 1, subItems);
        if (animate) notifyItemRangeInserted(position + 1, subItems.size());
        else notifyDataSetChanged();
        return subItems.size();
    }

    /** Collapses the expandable item at data index {@code position}; returns the count of rows removed. */
    public int collapse(int position, boolean animate) {
        IExpandable expandable = expandableAt(position);
        if (expandable == null || !expandable.isExpanded()) return 0;
        int removed = removeSubItems(expandable);
        expandable.setExpanded(false);
        if (removed == 0) return 0;
        if (animate) notifyItemRangeRemoved(position + 1, removed);
        else notifyDataSetChanged();
        return removed;
    }

    private int removeSubItems(IExpandable expandable) {
        List subItems = expandable.getSubItems();
        if (subItems == null) return 0;
        int removed = 0;
        for (Object sub : subItems) {
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                removed += removeSubItems((IExpandable) sub);
                ((IExpandable) sub).setExpanded(false);
            }
            int index = mData.indexOf(sub);
            if (index >= 0) {
                mData.remove(index);
                removed++;
            }
        }
        return removed;
    }

    private IExpandable expandableAt(int position) {
        T item = getItem(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }
}
