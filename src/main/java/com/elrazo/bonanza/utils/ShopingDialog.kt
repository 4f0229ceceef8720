package com.elrazo.bonanza.utils

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 选择购买数量弹窗：商品图、名称、库存，数量加减，确认后回调数量
 */
object ShopingDialog {

    interface ShoppingListener {
        fun onCountConfirmed(actualCnt: String)
    }

    /**
     * @param minCount 最小购买数量，也是初始数量
     * @param maxCount 最大购买数量
     * @param leftCount 剩余库存
     */
    fun show(context: Context, photos: List<String>?, productName: String?, minCount: String?,
             maxCount: String?, leftCount: String?, listener: ShoppingListener) {
        val pad = DensityUtil.dip2px(context, 15f)
        val body = LinearLayout(context)
        body.orientation = LinearLayout.VERTICAL
        body.setPadding(pad, 0, pad, pad)

        val info = LinearLayout(context)
        info.gravity = Gravity.CENTER_VERTICAL
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        val imageSize = DensityUtil.dip2px(context, 80f)
        info.addView(image, LinearLayout.LayoutParams(imageSize, imageSize))
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.setPadding(pad, 0, 0, 0)
        val name = TextView(context)
        name.text = productName ?: ""
        name.setTextColor(Color.BLACK)
        val stock = TextView(context)
        stock.text = "库存 ${leftCount ?: "0"} 件"
        texts.addView(name)
        texts.addView(stock)
        info.addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        body.addView(info)
        val firstPhoto = photos?.firstOrNull()
        if (!firstPhoto.isNullOrBlank()) GlideUtils.loadCenterCropImage(context, firstPhoto, image)

        val stepper = LinearLayout(context)
        stepper.gravity = Gravity.CENTER_VERTICAL
        stepper.setPadding(0, pad, 0, pad)
        val label = TextView(context)
        label.text = "购买数量"
        label.setTextColor(Color.BLACK)
        val minus = TextView(context)
        minus.text = " － "
        minus.textSize = 18f
        val count = EditText(context)
        count.inputType = InputType.TYPE_CLASS_NUMBER
        count.gravity = Gravity.CENTER
        count.setText(minCount?.toIntOrNull()?.toString() ?: "1")
        val plus = TextView(context)
        plus.text = " ＋ "
        plus.textSize = 18f
        stepper.addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        stepper.addView(minus)
        stepper.addView(count, LinearLayout.LayoutParams(DensityUtil.dip2px(context, 60f), LinearLayout.LayoutParams.WRAP_CONTENT))
        stepper.addView(plus)
        body.addView(stepper)
        minus.setOnClickListener {
            val n = count.text.toString().toIntOrNull() ?: 1
            if (n > 1) count.setText((n - 1).toString())
        }
        plus.setOnClickListener {
            val n = count.text.toString().toIntOrNull() ?: 0
            count.setText((n + 1).toString())
        }

        val confirm = TextView(context)
        confirm.text = "确定"
        confirm.gravity = Gravity.CENTER
        confirm.setTextColor(Color.WHITE)
        confirm.setBackgroundColor(Color.parseColor("#E8443A"))
        confirm.setPadding(0, pad / 2, 0, pad / 2)
        body.addView(confirm, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        val dialog = SearchDicDialog.bottomSheet(context, "选择数量", body)
        confirm.setOnClickListener {
            val num = count.text.toString().trim()
            when {
                num.toIntOrNull() == null || num.toInt() <= 0 -> ModifyBuyNumDialog.showToast(context, "请输入购买数量")
                listOf(minCount, maxCount, leftCount).any { it?.toIntOrNull() == null } ->
                    ModifyBuyNumDialog.showToast(context, "商品数量信息有误，请联系管理员")
                ModifyBuyNumDialog.checkBuyNum(num, maxCount, minCount, leftCount, context) -> {
                    listener.onCountConfirmed(num)
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }
}
