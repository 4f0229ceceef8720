/*
 * Simple message dialog set up through a builder: the builder stores the message, applyBuilder
 * copies it into the fragment, and bindView shows it in the layout's content TextView. The message
 * appears only if applyBuilder runs before bindView; otherwise the text stays null.
 */
package com.elrazo.bonanza.widgets

import android.view.View
import android.widget.TextView
import com.elrazo.bonanza.base.BaseDialogBuilder
import com.elrazo.bonanza.base.BaseDialogFragment
import com.pos.fuyu.R

class CommonDialogFragment : BaseDialogFragment() {

    private var message: String? = null
    private var contentView: TextView? = null

    /**
     * bindView replaces this with the view found in the layout.
     */
    fun setContentView(contentView: TextView?) {
        this.contentView = contentView
    }

    fun getContentView(): TextView? {
        return contentView
    }

    override fun getLayoutId(): Int {
        return com.elrazo.bonanza.R.layout.dialog_layout_common
    }

    override fun bindView(v: View) {
        super.bindView(v)
        contentView = v.findViewById(R.id.mContent)
        contentView?.text = message
    }

    override fun applyBuilder(builder: BaseDialogBuilder) {
        super.applyBuilder(builder)
        // Passing any other builder type throws ClassCastException.
        val dialogBuilder = builder as CommonDialogBuilder
        message = dialogBuilder.message
    }

    class CommonDialogBuilder : BaseDialogBuilder() {

        var message: String? = null
        override fun build(): BaseDialogFragment {
            return createFragment()
        }

        fun createFragment(): CommonDialogFragment {
            return CommonDialogFragment()
        }

        fun withMessage(message: String): CommonDialogBuilder {
            this.message = message
            return this
        }
    }
}
