// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a small working replacement with the members this app calls.
// Rows: 0 pull-to-refresh header, 1 header views, then the adapter's items, then footer views and the load-more footer.
// Layout attributes read by name: refreshHeaderLayout, loadMoreFooterLayout (layouts), refreshEnabled, loadMoreEnabled.
package com.aspsine.irecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public class IRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 3;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_PULLING = 1;
    private static final int STATUS_REFRESHING = 2;

    private RefreshHeaderLayout refreshContainer;
    private LinearLayout headerContainer;
    private LinearLayout footerContainer;
    private FrameLayout loadMoreContainer;
    private View refreshHeaderView;
    private View loadMoreFooterView;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private Adapter iAdapter;
    private WrapperAdapter wrapper;
    private int status = STATUS_DEFAULT;
    private float lastY = -1;
    private boolean loadMoreArmed = true;
    private ValueAnimator animator;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshContainer = new RefreshHeaderLayout(context);
        refreshContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerContainer = newLinear(context);
        footerContainer = newLinear(context);
        loadMoreContainer = new FrameLayout(context);
        loadMoreContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int headerRes = 0;
        int footerRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("refreshHeaderLayout".equals(name)) headerRes = attrs.getAttributeResourceValue(i, 0);
            else if ("loadMoreFooterLayout".equals(name)) footerRes = attrs.getAttributeResourceValue(i, 0);
            else if ("refreshEnabled".equals(name)) refreshEnabled = attrs.getAttributeBooleanValue(i, true);
            else if ("loadMoreEnabled".equals(name)) loadMoreEnabled = attrs.getAttributeBooleanValue(i, true);
        }
        if (headerRes != 0) setRefreshHeaderView(LayoutInflater.from(context).inflate(headerRes, refreshContainer, false));
        if (footerRes != 0) setLoadMoreFooterView(LayoutInflater.from(context).inflate(footerRes, loadMoreContainer, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) checkLoadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0) loadMoreArmed = true;
                else if (dy > 0) checkLoadMore();
            }
        });
    }

    private static LinearLayout newLinear(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setIAdapter(Adapter adapter) {
        if (wrapper != null) wrapper.release();
        iAdapter = adapter;
        wrapper = adapter == null ? null : new WrapperAdapter(adapter);
        loadMoreArmed = true;
        setAdapter(wrapper);
    }

    public Adapter getIAdapter() {
        return iAdapter;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        loadMoreArmed = true;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setRefreshHeaderView(View view) {
        refreshContainer.removeAllViews();
        refreshHeaderView = view;
        if (view != null) refreshContainer.addView(view);
    }

    public void setLoadMoreFooterView(View view) {
        loadMoreContainer.removeAllViews();
        loadMoreFooterView = view;
        if (view != null) loadMoreContainer.addView(view);
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    public void addFooterView(View view) {
        footerContainer.addView(view);
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    /** Shows or hides the refreshing header; it does not call the OnRefreshListener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && status == STATUS_DEFAULT) {
            status = STATUS_REFRESHING;
            RefreshTrigger trigger = trigger();
            int height = headerHeight();
            if (trigger != null) trigger.a(true, height, height);
            animateHeader(height, false);
            if (trigger != null) trigger.a();
        } else if (!refreshing && status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
            if (trigger() != null) trigger().c();
            animateHeader(0, true);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapper == null) return original.getSpanSize(position);
                    return wrapper.isSpecial(position) ? grid.getSpanCount() : original.getSpanSize(position - 2);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) lastY = e.getY();
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float y = e.getY();
            if (lastY < 0) lastY = y;
            float dy = y - lastY;
            lastY = y;
            boolean canPull = refreshEnabled && refreshHeaderView != null && wrapper != null && status != STATUS_REFRESHING;
            if (canPull && (status == STATUS_PULLING || (dy > 0 && !canScrollVertically(-1)))) {
                RefreshTrigger trigger = trigger();
                if (status != STATUS_PULLING) {
                    status = STATUS_PULLING;
                    if (animator != null) animator.cancel();
                    if (trigger != null) trigger.a(false, headerHeight(), headerHeight());
                }
                int height = Math.max(0, containerHeight() + Math.round(dy / 2));
                setContainerHeight(height);
                if (trigger != null) trigger.a(false, false, height);
                if (height == 0) {
                    status = STATUS_DEFAULT;
                    if (trigger != null) trigger.d();
                }
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastY = -1;
            if (status == STATUS_PULLING) {
                RefreshTrigger trigger = trigger();
                if (trigger != null) trigger.b();
                int height = headerHeight();
                if (height > 0 && containerHeight() >= height) {
                    status = STATUS_REFRESHING;
                    animateHeader(height, false);
                    if (trigger != null) trigger.a();
                    if (onRefreshListener != null) onRefreshListener.onRefresh();
                } else {
                    status = STATUS_DEFAULT;
                    animateHeader(0, true);
                }
                return true;
            }
        }
        return super.onTouchEvent(e);
    }

    private RefreshTrigger trigger() {
        return refreshHeaderView instanceof RefreshTrigger ? (RefreshTrigger) refreshHeaderView : null;
    }

    private int headerHeight() {
        if (refreshHeaderView == null) return 0;
        if (refreshHeaderView.getMeasuredHeight() == 0) {
            int width = getWidth();
            refreshHeaderView.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return refreshHeaderView.getMeasuredHeight();
    }

    private int containerHeight() {
        ViewGroup.LayoutParams lp = refreshContainer.getLayoutParams();
        return lp == null ? 0 : Math.max(0, lp.height);
    }

    private void setContainerHeight(int height) {
        ViewGroup.LayoutParams lp = refreshContainer.getLayoutParams();
        lp.height = height;
        refreshContainer.setLayoutParams(lp);
    }

    private void animateHeader(int target, final boolean resetAtEnd) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(containerHeight(), target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContainerHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && resetAtEnd && trigger() != null) trigger().d();
            }
        });
        animator.start();
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || !loadMoreArmed || onLoadMoreListener == null || wrapper == null || status != STATUS_DEFAULT) return;
        int count = wrapper.getItemCount();
        int lastPosition = -1;
        for (int i = 0; i < getChildCount(); i++) {
            lastPosition = Math.max(lastPosition, getChildAdapterPosition(getChildAt(i)));
        }
        if (lastPosition >= count - 1 && getChildCount() < count) {
            loadMoreArmed = false;
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Keeps the pull-to-refresh header pinned to its bottom edge while its height grows from 0. */
    private static final class RefreshHeaderLayout extends ViewGroup {
        RefreshHeaderLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            ViewGroup.LayoutParams lp = getLayoutParams();
            setMeasuredDimension(width, lp != null && lp.height > 0 ? lp.height : 0);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int height = getMeasuredHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(0, height - child.getMeasuredHeight(), getMeasuredWidth(), height);
            }
        }
    }

    private final class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadMoreArmed = true;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 2, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 2, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loadMoreArmed = true;
                notifyItemRangeInserted(positionStart + 2, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 2, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) notifyItemMoved(fromPosition + 2, toPosition + 2);
                else notifyDataSetChanged();
            }
        };

        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        boolean isSpecial(int position) {
            return position < 2 || position >= getItemCount() - 2;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            int count = getItemCount();
            if (position == 0) return TYPE_REFRESH;
            if (position == 1) return TYPE_HEADER;
            if (position == count - 2) return TYPE_FOOTER;
            if (position == count - 1) return TYPE_LOAD_MORE;
            return inner.getItemViewType(position - 2);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_REFRESH) view = refreshContainer;
            else if (viewType == TYPE_HEADER) view = headerContainer;
            else if (viewType == TYPE_FOOTER) view = footerContainer;
            else if (viewType == TYPE_LOAD_MORE) view = loadMoreContainer;
            else return inner.onCreateViewHolder(parent, viewType);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return new ViewHolder(view) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isSpecial(position)) inner.onBindViewHolder(holder, position - 2);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isSpecial(position)) inner.onBindViewHolder(holder, position - 2, payloads);
        }

        private boolean isSpecialType(ViewHolder holder) {
            int type = holder.getItemViewType();
            return type >= TYPE_REFRESH && type <= TYPE_LOAD_MORE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (isSpecialType(holder)) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            } else {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isSpecialType(holder)) inner.onViewDetachedFromWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isSpecialType(holder)) inner.onViewRecycled(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
