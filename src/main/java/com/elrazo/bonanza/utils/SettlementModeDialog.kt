package com.elrazo.bonanza.utils

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.elrazo.bonanza.model.data.report.SearchDicResponse

/**
 * 结算方式选择弹窗
 */
object SettlementModeDialog {

    interface ChooseSettlementModeListener {
        fun onSettlementModeChosen(itemInfo: SearchDicResponse.SearchDicItemInfo)
    }

    fun show(context: Context, data: List<SearchDicResponse.SearchDicItemInfo>?, listener: ChooseSettlementModeListener) {
        val items = data ?: emptyList()
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.label ?: "" })
        val dialog = SearchDicDialog.bottomSheet(context, "请选择结算方式", list)
        list.setOnItemClickListener { _, _, position, _ ->
            listener.onSettlementModeChosen(items[position])
            dialog.dismiss()
        }
        dialog.show()
    }
}
