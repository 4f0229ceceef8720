/*
 * Offers stateless input helpers: string checks for digits, letters and CJK characters, an
 * in-place formatter for amount text in an Editable, and a hit test telling whether a touch falls
 * outside an EditText. formatAmount makes at most one edit per call and then returns, so a text
 * watcher calling it after each change reaches the final form one step at a time.
 */
package com.elrazo.bonanza.utils

import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

object EditTextContentUtil {

    //包含数字和字母
    fun hasDigitAndLetter(content: String): Boolean {
        var b1 = false
        var b2 = false
        (0 until content.length)
                .forEach { index ->
                    if (Character.isDigit(content[index])) {
                        b1 = true
                    }

                    if (Character.isLetter(content[index])) {
                        b2 = true
                    }

                }

        // An empty string gives false; Character.isLetter also accepts Chinese characters, so "1中"
        // counts as having both a digit and a letter.
        return b1 && b2
    }


    /**
     * @param c char
     * @return boolean 为真 中文，为假 非中文
     */
    fun isChinesePunctuation(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        // Returns true for ideographs too, not only punctuation: '中', '，' and '＄' all pass.
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    /**
     * 格式化金额
     * @param editable Editable
     */
    fun formatAmount(editable: Editable?) {

        if (editable == null) return

        var mEditable: Editable = editable

        val text = mEditable.toString().trim()

        val len = text.length

        if (len == 0) return

        //进阶：只允许输入一个货币符号。如果已输入的内容大于0并且包含了¥，则只允许输入数字不允许再输入货币符号
        if (text.contains("¥") && text.lastIndexOf("¥") > 0) {
            // Drops only the last ¥, e.g. "¥1¥" becomes "¥1".
            mEditable.delete(text.lastIndexOf("¥"), text.lastIndexOf("¥") + 1)
            return
        }

        if (text.startsWith(".")) {
            // ".5" becomes "0.5"; the next call then adds the ¥ prefix.
            mEditable.insert(0, "0")
            return
        }

        if (text.startsWith("¥")) {
            if (text.length == 1) {
                mEditable.delete(0, 1)
                return
            }

            //如果包含.并且第二次出现的位置不等于第一次的位置则去掉最后输入的那个字符，只允许出现一次小数点
            if (text.contains(".") && text.lastIndexOf(".") != text.indexOf(".")) {
                // Removes the last character, e.g. "¥1.2." becomes "¥1.2".
                mEditable.delete(text.length - 1, text.length)
                return
            }

            //如果包含.号并且第一次出现的位置大于0，则进入下一步。并且当等于1的时候表示只输入了一个货币符号，不执行下一步
            val index = text.indexOf(".")
            // indexOf gives -1 when there is no dot and 1 when the dot directly follows ¥; both
            // leave the text unchanged.
            if (index <= 1) return

            // For "¥1.234", index is 2 and 6 - 2 - 1 = 3 digits follow, so position 5 is deleted,
            // giving "¥1.23".
            if (text.length - index - 1 > 2) {
                //只保留小数点后两位
                mEditable.delete(index + 3, index + 4)
                return
            }


            return
        }

        // Any other non-empty text gets ¥ in front, e.g. "12" becomes "¥12".
        mEditable.insert(0, "¥")


    }

    /**
     * 判断触摸点是否在view外
     * @param v
     * @param event
     * @return
     */
    fun isTouchOutside(v: View?, event: MotionEvent): Boolean {
        // A null view, or one that isn't an EditText, reports false, meaning not outside.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            val width: Int
            val height: Int
            val x: Int
            val y: Int
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            height = v.getHeight()
            width = v.getWidth()
            x = left + width
            y = top + height

            // Bounds are exclusive, so a touch exactly on an edge counts as outside.
            if (event.rawX > left && event.rawX < x && event.rawY > top && event.rawY < y) {
                // 点击位置在EditText的输入范围内
                return false
            }
            return true
        }
        return false
    }
}
