/*
 * Shows member channel records as cards in a stack view. Each bound item is cast to
 * MemberChannel2Info and passed to ColorItemViewHolder. The holder picks icons from the member
 * level string and fills its text views with the level, the member name, two rates and a profit
 * amount. Holders are built by inflating mine_layout_card_stack_view_item, and item lookups
 * through c(int) go to getChannelInfo, which casts the item the superclass stores.
 */
package com.elrazo.bonanza.view.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elrazo.bonanza.R;
import com.elrazo.bonanza.model.data.home.hysj.MemberInfoResponse;
import com.elrazo.bonanza.utils.BigDecimalUtils;
import com.elrazo.bonanza.utils.FrescoUtils;
import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;

public class CardStackViewAdapter extends StackAdapter {
    /**
     * These arrays are indexed by member level minus one: level "1" uses index 0 and level "10"
     * uses index 9, so each array holds exactly ten drawables.
     */
    public static Integer[] hyppIcons = new Integer[]{R.drawable.mine_icon_hypp0, R.drawable.mine_icon_hypp1,
            R.drawable.mine_icon_hypp2, R.drawable.mine_icon_hypp3, R.drawable.mine_icon_hypp4,
            R.drawable.mine_icon_hypp5, R.drawable.mine_icon_hypp6, R.drawable.mine_icon_hypp7,
            R.drawable.mine_icon_hypp8, R.drawable.mine_icon_hypp9};
    public static Integer[] hybgIcons = new Integer[]{R.drawable.mine_icon_hybg0, R.drawable.mine_icon_hybg1,
            R.drawable.mine_icon_hybg2, R.drawable.mine_icon_hybg3, R.drawable.mine_icon_hybg4,
            R.drawable.mine_icon_hybg5, R.drawable.mine_icon_hybg6, R.drawable.mine_icon_hybg7,
            R.drawable.mine_icon_hybg8, R.drawable.mine_icon_hybg9};

    public static Integer[] hydjIcons = new Integer[]{R.drawable.mine_icon_hydj0, R.drawable.mine_icon_hydj1,
            R.drawable.mine_icon_hydj2, R.drawable.mine_icon_hydj3, R.drawable.mine_icon_hydj4,
            R.drawable.mine_icon_hydj5, R.drawable.mine_icon_hydj6, R.drawable.mine_icon_hydj7,
            R.drawable.mine_icon_hydj8, R.drawable.mine_icon_hydj9};

    public CardStackViewAdapter(Context context) {
        super(context);

    }

    @Override
    public void a(Object data, int position, CardStackView.ViewHolder holder) {
        // A data object of any other type throws ClassCastException here, so the adapter must only
        // be filled with MemberChannel2Info items.
        MemberInfoResponse.MemberChannel2Info channelInfo = (MemberInfoResponse.MemberChannel2Info) data;
        bindChannelInfo(channelInfo, position, holder);
    }

    public void bindChannelInfo(MemberInfoResponse.MemberChannel2Info channelInfo, int position, CardStackView.ViewHolder holder) {
        // A holder of another type is silently left unbound. The only holders created, at the
        // inflate step below, are ColorItemViewHolder, so this branch always binds.
        if (holder instanceof ColorItemViewHolder) {
            ((ColorItemViewHolder) holder).bindData(channelInfo, position);
        }
    }

    @Override
    protected CardStackView.ViewHolder a(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false, so parent supplies only layout params and
        // the stack view adds the card itself.
        View view = c().inflate(R.layout.mine_layout_card_stack_view_item, parent, false);
        return new ColorItemViewHolder(view);
    }

    @Override
    public int b(int position) {
        return super.b(position);
    }

    @Override
    public Object c(int position) {
        return getChannelInfo(position);
    }

    /**
     * The item stored by the superclass is cast back, so a non-MemberChannel2Info entry throws
     * ClassCastException here rather than at bind time.
     */
    public MemberInfoResponse.MemberChannel2Info getChannelInfo(int position) {
        return (MemberInfoResponse.MemberChannel2Info) super.c(position);
    }

    @Override
    public int a() {
        return super.a();
    }

    /**
     * Looks up every child view of the card once, when it is created, so bindData only sets
     * content.
     */
    static class ColorItemViewHolder extends CardStackView.ViewHolder {
        RelativeLayout hybgLayout;
        LinearLayout centerLayout;
        ImageView channelImage;
        TextView channelName;
        ImageView hydjImage;
        TextView hydjText;
        TextView levelText;
        TextView cardRateText;
        TextView qrRateText;
        TextView buyProfitText;
        TextView nameText;
        SimpleDraweeView avatar;

        public ColorItemViewHolder(View view) {
            super(view);
            hybgLayout = (RelativeLayout) view.findViewById(R.id.mHybgRL);
            centerLayout = (LinearLayout) view.findViewById(R.id.mCenterLL);
            channelImage = (ImageView) view.findViewById(R.id.mChannelIV);
            channelName = (TextView) view.findViewById(R.id.mChannelTV);
            hydjImage = (ImageView) view.findViewById(R.id.mHydjIV);
            hydjText = (TextView) view.findViewById(R.id.mHydjTV);
            levelText = (TextView) view.findViewById(R.id.mHypjTV);
            cardRateText = (TextView) view.findViewById(R.id.mCardRateTV);
            qrRateText = (TextView) view.findViewById(R.id.mQrRateTV);
            buyProfitText = (TextView) view.findViewById(R.id.mBuyProfitTV);
            nameText = (TextView) view.findViewById(R.id.mNameTV);
            avatar = (SimpleDraweeView) view.findViewById(R.id.mSdv);
        }

        /**
         * Whatever the flag, this override hides centerLayout with GONE, so the layout also stops
         * taking space in the card.
         */
        @Override
        public void a(boolean animated) {
            centerLayout.setVisibility(View.GONE);
        }

        public void bindData(MemberInfoResponse.MemberChannel2Info channelInfo, int position) {
            // The level is matched as an exact string. Any other value, such as null, "0", "11" or
            // " 1", sets no icon, so both image views keep whatever backgrounds they already had.
            String level = channelInfo.getMbrList().getMbrLevel();
            if ("1".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[0]);
                hydjImage.setBackgroundResource(hydjIcons[0]);
            } else if ("2".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[1]);
                hydjImage.setBackgroundResource(hydjIcons[1]);
            } else if ("3".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[2]);
                hydjImage.setBackgroundResource(hydjIcons[2]);
            } else if ("4".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[3]);
                hydjImage.setBackgroundResource(hydjIcons[3]);
            } else if ("5".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[4]);
                hydjImage.setBackgroundResource(hydjIcons[4]);
            } else if ("6".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[5]);
                hydjImage.setBackgroundResource(hydjIcons[5]);
            } else if ("7".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[6]);
                hydjImage.setBackgroundResource(hydjIcons[6]);
            } else if ("8".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[7]);
                hydjImage.setBackgroundResource(hydjIcons[7]);
            } else if ("9".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[8]);
                hydjImage.setBackgroundResource(hydjIcons[8]);
            } else if ("10".equals(level)) {
                channelImage.setBackgroundResource(hyppIcons[9]);
                hydjImage.setBackgroundResource(hydjIcons[9]);
            }
            FrescoUtils.INSTANCE.loadUriImage(channelInfo.getMbrList().getMbrHeadPhoURL(),avatar);
            channelName.setText(channelInfo.getChannelName());
            // Builds "V" + level + " (" + name + ")"; for example level "3" and name "Gold" give
            // "V3 (Gold)". The same text is set on hydjText, levelText and nameText, and a null
            // level or name throws NullPointerException because concat is called on it.
            hydjText.setText("V".concat(channelInfo.getMbrList().getMbrLevel()
                    .concat(" (".concat(channelInfo.getMbrList().getMbrName().concat(")")))));
            levelText.setText("V".concat(channelInfo.getMbrList().getMbrLevel())
                    .concat(" (".concat(channelInfo.getMbrList().getMbrName().concat(")"))));
            // The rates arrive as strings and only have "%" appended, so "0.6" is shown as "0.6%"
            // with no rounding.
            cardRateText.setText(channelInfo.getMbrList().getCardProfRate().concat("%"));
            qrRateText.setText(channelInfo.getMbrList().getQrProfRate().concat("%"));
            // The profit is formatted by BigDecimalUtils.formatAmount and then suffixed with 元,
            // the yuan unit.
            buyProfitText.setText(BigDecimalUtils.formatAmount(channelInfo.getMbrList().getBuyMbrProf()).concat("元"));
            nameText.setText("V".concat(channelInfo.getMbrList().getMbrLevel())
                    .concat(" (".concat(channelInfo.getMbrList().getMbrName().concat(")"))));
        }
    }
}
