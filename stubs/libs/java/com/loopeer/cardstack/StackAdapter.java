// Stand-in for CardStackView (com.loopeer.cardstack): the card adapter base holding the items (obfuscated
// member names as this app overrides and calls them).
package com.loopeer.cardstack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class StackAdapter<T> {
    private final LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();

    public StackAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> data) {
        items.clear();
        if (data != null) items.addAll(data);
    }

    /** getLayoutInflater() */
    public LayoutInflater c() {
        return inflater;
    }

    /** getItemCount() */
    public int a() {
        return items.size();
    }

    /** getItem(position) */
    public T c(int position) {
        return items.get(position);
    }

    /** getItemViewType(position) */
    public int b(int position) {
        return 0;
    }

    /** onCreateView(parent, viewType) */
    protected abstract CardStackView.ViewHolder a(ViewGroup parent, int viewType);

    /** bindView(data, position, holder) */
    public abstract void a(T data, int position, CardStackView.ViewHolder holder);
}
