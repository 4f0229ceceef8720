/*
 * Lists wait-order items in a RecyclerView, each row showing a countdown to the item's overdue
 * date. A Timer fires every 10 ms and posts updateTask to a Handler. Holders bound to an item with
 * a positive countdown are kept in a map keyed by item id. On each tick updateTask redraws each
 * tracked holder, or, once its end time has passed, zeroes the item's countdown, untracks it and
 * redraws the whole list. Recycling a row untracks its holder. The timer starts in the constructor
 * and runs until stopTimer; startTimer only restarts it after a stop.
 */
package com.elrazo.bonanza.view.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.elrazo.bonanza.R;
import com.elrazo.bonanza.model.data.home.OrderWaitResponse;
import com.elrazo.bonanza.utils.AppDateUtils;
import com.elrazo.bonanza.utils.BigDecimalUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderWaitResponse.OrderWaitItemInfo> items;

    /**
     * With no looper argument the Handler binds to the thread that builds the adapter, so
     * updateTask runs there rather than on the timer thread.
     */
    private Handler handler = new Handler();
    private Timer timer;
    /**
     * Starts true so the constructor's startTimer call goes through; calling startTimer while the
     * timer already runs returns at once.
     */
    private boolean timerStopped = true;

    /**
     * Shared by binding, recycling and the tick task, with its own monitor as the lock.
     */
    private final LongSparseArray<MyViewHolder> holders;

    /**
     * Pattern used to parse each item's overdue date into epoch milliseconds.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";

    private OnClickItem onClickItem;

    public CustomAdapter(Context context, List<OrderWaitResponse.OrderWaitItemInfo> items) {
        this.context = context;
        this.items = items;
        holders = new LongSparseArray<>();

        startTimer();
    }

    public void startTimer() {
        if (!timerStopped) {
            return;
        }
        // A timer left from an earlier run is cancelled before a new one replaces it.
        if (timer != null) {
            timer.cancel();
        }
        timerStopped = false;
        timer = new Timer();
        // No initial delay and a 10 ms period, so up to about 100 posts of updateTask reach the
        // handler each second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(updateTask);
            }
        }, 0, 10);
    }

    public void stopTimer() {
        timerStopped = true;
        if (timer != null) {
            timer.cancel();
        }
        // Also drops queued posts of updateTask that have not run yet, so no tick runs after the
        // stop.
        handler.removeCallbacks(updateTask);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_layout_rv_item_wait_order, parent, false));
    }

    public void bindHolder(final MyViewHolder holder, final int position) {
        final OrderWaitResponse.OrderWaitItemInfo info = items.get(position);
        holder.bind(info);
        // Only items still counting down are tracked, and an item bound again under the same id
        // replaces its older holder in the map.
        if (info.getCountDowm() > 0) {
            synchronized (holders) {
                holders.put(info.getId(), holder);
            }
        }
        holder.payView.setOnClickListener(view -> onPayClick(position, info, view));
        // A delete tap reaches the listener with the same arguments as a pay tap; only the passed
        // view differs.
        holder.deleteView.setOnClickListener(view -> onDeleteClick(position, info, view));
    }

    private void onPayClick(int position, OrderWaitResponse.OrderWaitItemInfo info, View view) {
        if (onClickItem != null) {
            onClickItem.onItemClick(view, position, info.getOrderCode(), info.getTotalAmt());
        }
    }

    private void onDeleteClick(int position, OrderWaitResponse.OrderWaitItemInfo info, View view) {
        if (onClickItem != null) {
            onClickItem.onItemClick(view, position, info.getOrderCode(), info.getTotalAmt());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Untracking here stops the tick task from drawing this item's countdown into a holder that
     * may be rebound to another item.
     */
    public void recycleHolder(MyViewHolder holder) {
        super.onViewRecycled(holder);
        OrderWaitResponse.OrderWaitItemInfo info = holder.getInfo();
        if (info != null && info.getCountDowm() > 0) {
            holders.remove(info.getId());
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private CountdownView countdownView;

        private TextView orderText;
        private TextView statusText;
        private TextView payStatusText;
        private TextView amountText;
        private TextView deleteView;
        private TextView payView;

        private OrderWaitResponse.OrderWaitItemInfo info;

        public MyViewHolder(View view) {
            super(view);
            countdownView = (CountdownView) view.findViewById(R.id.mCV);
            orderText = (TextView) view.findViewById(R.id.mOrder);
            statusText = (TextView) view.findViewById(R.id.mStatus);
            payStatusText = (TextView) view.findViewById(R.id.mPayStatus);
            amountText = (TextView) view.findViewById(com.pos.fuyu.R.id.mAmount);
            deleteView = (TextView) view.findViewById(R.id.mDelete);
            payView = (TextView) view.findViewById(R.id.mPay);
        }

        public void bind(OrderWaitResponse.OrderWaitItemInfo info) {
            this.info = info;
            if (info.getCountDowm() > 0) {
                countdownView.setVisibility(View.VISIBLE);
                // Draws the remaining time at bind rather than waiting for the next tick.
                updateCountdown(System.currentTimeMillis());
            } else {
                payView.setVisibility(View.GONE);
                countdownView.setVisibility(View.INVISIBLE);
                countdownView.allShowZero();
            }
            orderText.setText(info.getOrderCode());
            amountText.setText(BigDecimalUtils.formatAmount(info.getTotalAmt()).concat("元"));

            if (info.getCountDowm() > 0) {
                statusText.setText("剩余时间:");
                payStatusText.setText("未支付");
                payView.setVisibility(View.VISIBLE);
            } else {
                statusText.setText("订单已过期");
                payStatusText.setText("已过期");
                payView.setVisibility(View.GONE);
            }
        }

        public void updateCountdown(long curTime) {
            // The remaining time is the end minus the current time, e.g. an end of 12:00:30 at a
            // current time of 12:00:00 gives 30000 ms.
            final long endTime = Long.parseLong(AppDateUtils.toTimestamp(info.getOverdueDate(), dateFormat));
            if (info != null && info.getCountDowm() > 0) {
                countdownView.updateShow(endTime - curTime);
            }
        }

        public OrderWaitResponse.OrderWaitItemInfo getInfo() {
            return info;
        }
    }

    // Ticks the running countdowns; expired orders are marked and the list is redrawn
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Returns without taking the lock when no row is counting down.
            if (holders.size() == 0) {
                return;
            }
            synchronized (holders) {
                final long cur = System.currentTimeMillis();
                for (int i = 0; i < holders.size(); i++) {
                    final long key = holders.keyAt(i);
                    final MyViewHolder holder = holders.get(key);

                    // Each tick parses the overdue date again for every tracked holder.
                    final long endTime = Long.parseLong(AppDateUtils.toTimestamp(holder.getInfo().getOverdueDate(), dateFormat));
                    if (cur >= endTime) {
                        // A zero countdown makes the next bind show the expired texts and hide the
                        // pay button.
                        holder.getInfo().setCountDowm(0L);
                        holders.remove(key);
                        // Removing the entry at index i shifts the later entries down one slot, so
                        // the index steps back to avoid skipping the next holder.
                        i--;
                        // Rebinds every visible row, and with it the expired one.
                        notifyDataSetChanged();
                    } else {
                        holder.updateCountdown(cur);
                    }
                }
            }
        }
    };

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((MyViewHolder) holder);
    }

    public interface OnClickItem {
        /**
         * str receives the item's order code and amt its total amount.
         */
        void onItemClick(View view, int position, String str, String amt);
    }

}
