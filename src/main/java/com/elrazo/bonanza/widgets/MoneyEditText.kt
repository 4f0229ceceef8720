package com.elrazo.bonanza.widgets

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 金额输入框：只接受数字和一个小数点，最多两位小数；以 "." 开头时补成 "0."
 */
class MoneyEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        filters = arrayOf<InputFilter>(MoneyFilter())
    }

    private class MoneyFilter : InputFilter {
        private val money = Regex("^\\d*(\\.\\d{0,2})?$")

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
            if (money.matches(result)) {
                return if (result.startsWith(".") && dstart == 0) "0" + source.subSequence(start, end) else null
            }
            return ""
        }
    }
}
