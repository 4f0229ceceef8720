// Stand-in for MultiStateView 2.x (com.kennyc.view): a small working replacement with the members this app calls.
// The child declared in the layout is the content view; the loading, empty and error views come from the layout
// attributes msv_loadingView, msv_emptyView, msv_errorView (layouts) or from setViewForState. The attribute
// msv_viewState picks the first state: 0 content, 1 error, 2 empty, 3 loading. Only the current state's view shows.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, ERROR, EMPTY
    }

    public static final ViewState VIEW_STATE_CONTENT = ViewState.CONTENT;
    public static final ViewState VIEW_STATE_LOADING = ViewState.LOADING;
    public static final ViewState VIEW_STATE_ERROR = ViewState.ERROR;
    public static final ViewState VIEW_STATE_EMPTY = ViewState.EMPTY;

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            if ("msv_loadingView".equals(name) && res != 0) setViewForState(inflater.inflate(res, this, false), ViewState.LOADING, false);
            else if ("msv_emptyView".equals(name) && res != 0) setViewForState(inflater.inflate(res, this, false), ViewState.EMPTY, false);
            else if ("msv_errorView".equals(name) && res != 0) setViewForState(inflater.inflate(res, this, false), ViewState.ERROR, false);
            else if ("msv_viewState".equals(name)) {
                int value = attrs.getAttributeIntValue(i, 0);
                viewState = value == 1 ? ViewState.ERROR : value == 2 ? ViewState.EMPTY : value == 3 ? ViewState.LOADING : ViewState.CONTENT;
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != loadingView && child != errorView && child != emptyView) contentView = child;
        applyState();
    }

    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return loadingView;
            case ERROR:
                return errorView;
            case EMPTY:
                return emptyView;
            default:
                return contentView;
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        if (state == null) return;
        viewState = state;
        applyState();
    }

    public void setViewForState(View view, ViewState state, boolean switchToState) {
        View old = getView(state);
        if (old != null && old != view) removeView(old);
        switch (state) {
            case LOADING:
                loadingView = view;
                break;
            case ERROR:
                errorView = view;
                break;
            case EMPTY:
                emptyView = view;
                break;
            default:
                contentView = view;
        }
        if (view != null && view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            super.addView(view, -1, view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams());
        }
        if (switchToState) viewState = state;
        applyState();
    }

    public void setViewForState(View view, ViewState state) {
        setViewForState(view, state, false);
    }

    private void applyState() {
        View shown = getView(viewState);
        View[] all = {contentView, loadingView, errorView, emptyView};
        for (View v : all) {
            if (v != null) v.setVisibility(v == shown ? VISIBLE : GONE);
        }
    }
}
