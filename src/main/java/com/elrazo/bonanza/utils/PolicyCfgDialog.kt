/*
 * Shows a bottom-anchored list of deposit policy entries and returns the tapped entry to a
 * listener. show inflates a search-choice layout, sets its title and wires the close button. It
 * fills the list only for non-empty data and then displays the dialog. A tap passes the whole
 * PolicyCfgItemInfo to onPolicySelected and dismisses, so at most one entry is reported per
 * dialog.
 */
package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.PolicyCfgResponse
import com.elrazo.bonanza.view.report.adapter.PolicyCfgAdapter

/**
 * @describe :押金政策
 */
object PolicyCfgDialog{
    /**
     *
     * @param context
     * @param data 押金政策列表
     * @param listener 选择查询字段回调
     */
    fun show(context: Context, data:List<PolicyCfgResponse.PolicyCfgItemInfo>, listener: PolicyCfgListener){
        var dialog = Dialog(context,R.style.DialogTheme)
        var mView = LayoutInflater.from(context).inflate(R.layout.report_dialog_layout_choice_search_dic,null)
        var mTitle_tv = mView.findViewById<TextView>(R.id.mTitle)
        var mClose = mView.findViewById<ImageView>(com.pos.fuyu.R.id.mClose)
        var mRV = mView.findViewById<IRecyclerView>(com.pos.fuyu.R.id.mRV)
        dialog.setContentView(mView)
        // Outside taps are ignored, so closing takes the close button, an item tap or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        var window = dialog.window
        window!!.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.dialog_anim_style)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        /**
         * 禁止下拉刷新和上拉加载
         */
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)

        //关闭按钮
        mClose.setOnClickListener {
            dialog.dismiss()
        }
        mTitle_tv.setText("押金政策")
        // With empty data no adapter is set, and the dialog shows only the title and the close
        // button.
        if (!data.isEmpty()){
            val adapter = PolicyCfgAdapter()
            mRV.setLayoutManager(LinearLayoutManager(context))
            adapter.setNewData(data)
            mRV.iAdapter = adapter
            // The click position is shifted down by two before the lookup, so position 2 maps to
            // the first policy. The item is cast back to PolicyCfgItemInfo before it is reported.
            adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                var policyData = adapter.getItem(position-2) as PolicyCfgResponse.PolicyCfgItemInfo
                listener.onPolicySelected(
                    policyData
                )
                dialog.dismiss()
            })
        }

        dialog?.show()
    }

    interface PolicyCfgListener{
        fun onPolicySelected(data: PolicyCfgResponse.PolicyCfgItemInfo)
    }

}
