package com.elrazo.bonanza.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.elrazo.bonanza.R
import com.elrazo.bonanza.model.data.report.SearchDicResponse

/**
 * 字典选择弹窗：可按名称模糊搜索，点选一项回调后关闭
 */
object SearchDicDialog {

    interface SearchDicListener {
        fun onSearchDicSelected(type: String, itemInfo: SearchDicResponse.SearchDicItemInfo)
    }

    /**
     * @param searchText 初始的模糊搜索条件，空串显示全部
     */
    fun show(context: Context, type: String?, data: List<SearchDicResponse.SearchDicItemInfo>?,
             listener: SearchDicListener, searchText: String?) {
        val all = data ?: emptyList()
        val shown = all.toMutableList()
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
        val search = EditText(context)
        search.hint = "请输入关键字搜索"
        search.setSingleLine()
        val list = ListView(context)
        list.adapter = adapter
        fun filter(key: String) {
            shown.clear()
            shown.addAll(all.filter { key.isBlank() || (it.label ?: "").contains(key.trim()) })
            adapter.clear()
            adapter.addAll(shown.map { it.label ?: "" })
        }
        filter(searchText ?: "")
        search.setText(searchText ?: "")
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = filter(s?.toString() ?: "")
        })

        val body = LinearLayout(context)
        body.orientation = LinearLayout.VERTICAL
        body.addView(search, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        body.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.displayMetrics.heightPixels / 2))
        val dialog = bottomSheet(context, "请选择", body)
        list.setOnItemClickListener { _, _, position, _ ->
            listener.onSearchDicSelected(type ?: "", shown[position])
            dialog.dismiss()
        }
        dialog.show()
    }

    /** 底部弹出的白底弹窗：标题栏（右侧“取消”）加内容 */
    internal fun bottomSheet(context: Context, title: String, body: View): Dialog {
        val dialog = Dialog(context, R.style.DialogTheme)
        val pad = DensityUtil.dip2px(context, 15f)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val bar = LinearLayout(context)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(pad, pad, pad, pad)
        val titleView = TextView(context)
        titleView.text = title
        titleView.textSize = 16f
        titleView.setTextColor(Color.BLACK)
        val close = TextView(context)
        close.text = "取消"
        close.textSize = 14f
        close.setTextColor(Color.GRAY)
        close.setOnClickListener { dialog.dismiss() }
        bar.addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(close)
        root.addView(bar)
        root.addView(body)
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.dialog_anim_style)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        return dialog
    }
}
