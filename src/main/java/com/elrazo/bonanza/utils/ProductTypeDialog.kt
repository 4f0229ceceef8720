/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists product type entries
 * and reports the tapped entry to the caller. The show function inflates the layout and sizes the
 * window. It turns off the list's refresh and load-more, and attaches an adapter only when data
 * has entries. A tap turns the list position into a data index, passes that item to the listener
 * and then dismisses the dialog. With empty data the list stays unbound, so only the close icon
 * ends the dialog.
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
import com.elrazo.bonanza.model.data.report.BrandChannelProductTypeResponse
import com.elrazo.bonanza.view.report.adapter.ChoiceProductAdapter

/**
 * 品牌列表弹窗
 */
object ProductTypeDialog {

    /**
     * Receives the entry the user tapped, before the dialog is dismissed.
     */
    interface ChooseProductListener {
        fun onProductChosen(choiceProduct: BrandChannelProductTypeResponse.BrandChannelProductItemInfo)
    }

    fun show(context: Context, data: MutableList<BrandChannelProductTypeResponse.BrandChannelProductItemInfo>, listener: ChooseProductListener) {
        val dialog = Dialog(context, R.style.DialogTheme)
        // Touches outside the dialog are ignored, so the close icon or a selection is how it
        // normally closes.
        dialog.setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.report_dialog_layout_choice_product_type, null)
        val mClose = view.findViewById<ImageView>(R.id.mClose)
        val mRV = view.findViewById<IRecyclerView>(R.id.mRV)

        dialog.setContentView(view)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)

        // Set after setContentView so the window fills the screen width and its height follows the
        // content.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mRV.setLoadMoreEnabled(false)
        mRV.setRefreshEnabled(false)
        mClose.setOnClickListener {
            dialog.dismiss()
        }
        if(data.isNotEmpty()) {
            val adapter = ChoiceProductAdapter()
            mRV.layoutManager = LinearLayoutManager(context)
            adapter.setNewData(data)
            mRV.iAdapter = adapter
            adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                val choiceProduct = baseQuickAdapter.getItem(position - 2) as BrandChannelProductTypeResponse.BrandChannelProductItemInfo
                listener.onProductChosen(choiceProduct)
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
