/*
 * Presents a bottom dialog of bound cards for quick payment, in which the last entry of data acts
 * as an add-card action rather than a card. A MultiStateView shows the list when data has entries
 * and an empty state otherwise. Each tap becomes a data index and is routed to either
 * onAddCardClick or onCardSelected. The dialog is dismissed after either call.
 */
package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.quick.OnlineBindCardInfoMultiItemEntity
import com.elrazo.bonanza.view.quick.adapter.QuickChoiceCardAdapter
import com.kennyc.view.MultiStateView

/**
 * 快捷支付选择卡列表弹窗
 */
object QuickChoiceCardListDialog {

    /**
     * Only one of these two methods runs for each tap.
     */
    interface QuickChoiceCardListener {
        fun onCardSelected(choiceCard: OnlineBindCardInfoMultiItemEntity)
        fun onAddCardClick()
    }

    fun show(context: Context, data: List<OnlineBindCardInfoMultiItemEntity>, listener: QuickChoiceCardListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        dialog.setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.quick_dialog_layout_choice_card, null)
        val mClose = view.findViewById<ImageView>(R.id.mClose)
        val mStateView = view.findViewById<MultiStateView>(R.id.mStateView)
        val mRV = view.findViewById<IRecyclerView>(R.id.mRV)

        dialog.setContentView(view)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)

        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        mClose.setOnClickListener {
            dialog.dismiss()
        }
        if(data.isNotEmpty()) {
            MultiStateUtils.showContent(mStateView)
            val adapter = QuickChoiceCardAdapter(data)
            mRV.layoutManager = LinearLayoutManager(context)
            mRV.iAdapter = adapter
            adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                val realPosition = position - 2
                // With 4 entries, position 5 gives realPosition 3, which equals size minus one and
                // counts as add card. Position 3 gives index 1 and selects that card.
                if (data.size - 1 == realPosition) {
                    //添加卡片
                    listener.onAddCardClick()
                } else {
                    //选择当前卡片
                    val choiceCard = baseQuickAdapter.getItem(realPosition) as OnlineBindCardInfoMultiItemEntity
                    listener.onCardSelected(choiceCard)
                }
                dialog.dismiss()
            }
        } else {
            // No adapter is attached in this case, so nothing in the dialog can be tapped,
            // including add card.
            MultiStateUtils.showEmpty(mStateView)
        }
        dialog.show()
    }
}
