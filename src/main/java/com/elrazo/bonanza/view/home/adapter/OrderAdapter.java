/*
 * Lists wait-order items where each row's CountdownView runs its own countdown, with no shared
 * timer. Binding fills in the order code, pay type, item count and amount, then starts the
 * countdown from the time left until the item's overdue date. When a row is attached to the window
 * its countdown is computed again from the current time. When it is detached its countdown is
 * stopped, so only rows on screen tick. A remaining time of zero or less stops the view and shows
 * all zeros.
 */
package com.elrazo.bonanza.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.elrazo.bonanza.R;
import com.elrazo.bonanza.model.data.home.OrderWaitResponse;
import com.elrazo.bonanza.utils.AppDateUtils;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderWaitResponse.OrderWaitItemInfo> items;

    public OrderAdapter(Context context, List<OrderWaitResponse.OrderWaitItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_rv_item_wait_order, parent, false));
    }

    /**
     * Unlike the timer-driven adapter, binding sets no click listeners.
     */
    public void bindHolder(final MyViewHolder holder, final int position) {
        final OrderWaitResponse.OrderWaitItemInfo info = items.get(position);
        holder.bind(info);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView orderText;
        private TextView payTypeText;
        private TextView totalCntText;
        private TextView amountText;
        private TextView deleteView;
        private TextView payView;
        private CountdownView countdownView;

        private OrderWaitResponse.OrderWaitItemInfo info;

        public MyViewHolder(View view) {
            super(view);
            orderText = (TextView) view.findViewById(R.id.mOrder);
            payTypeText = (TextView) view.findViewById(R.id.mPayType);
            totalCntText = (TextView) view.findViewById(R.id.mTotalCnt);
            amountText = (TextView) view.findViewById(com.pos.fuyu.R.id.mAmount);
            deleteView = (TextView) view.findViewById(R.id.mDelete);
            payView = (TextView) view.findViewById(R.id.mPay);
            deleteView = (TextView) view.findViewById(R.id.mDelete);
            countdownView = (CountdownView) view.findViewById(R.id.mCV);
        }

        public void bind(OrderWaitResponse.OrderWaitItemInfo info) {
            this.info = info;
            orderText.setText(info.getOrderCode());
            payTypeText.setText(info.getPayType());
            totalCntText.setText(info.getTotalCnt());
            amountText.setText(info.getTotalAmt());
            deleteView.setVisibility(View.VISIBLE);
            payView.setVisibility(View.VISIBLE);
            // Remaining milliseconds are the overdue time minus now; a date 10 s ahead gives 10000
            // and starts the view, while a past date gives a negative value and takes the stop
            // branch.
            updateCountdown(Long.parseLong(AppDateUtils.toTimestamp(info.getOverdueDate(), "yyyy-MM-dd HH:mm:ss")) - System.currentTimeMillis());
        }

        public void updateCountdown(long remainTime) {
            if (remainTime > 0) {
                countdownView.start(remainTime);
            } else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }

        public OrderWaitResponse.OrderWaitItemInfo getInfo() {
            return info;
        }

        public CountdownView getCountdownView() {
            return countdownView;
        }
    }

    /**
     * Finds the item through the holder's current adapter position and computes the remaining time
     * again from the current time.
     */
    public void updateCountdown(MyViewHolder holder) {
        int position = holder.getAdapterPosition();
        holder.updateCountdown(Long.parseLong(AppDateUtils.toTimestamp(items.get(position).getOverdueDate(), "yyyy-MM-dd HH:mm:ss")) - System.currentTimeMillis());
    }

    /**
     * Stopping the view keeps rows off screen from ticking.
     */
    public void releaseCountdown(MyViewHolder holder) {
        holder.getCountdownView().stop();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Restarts the countdown each time a row scrolls back into view, so time spent detached is
        // not lost from the display.
        updateCountdown((MyViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        releaseCountdown((MyViewHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

}
