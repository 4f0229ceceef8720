/*
 * Wraps a plain Dialog with the loading layout and style that neither back press nor outside touch
 * cancels; after releaseDialog clears the reference, show and dismiss do nothing.
 */
package com.elrazo.bonanza.widgets

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.elrazo.bonanza.R

class LoadingDialog(context: Context) {
    var dialog: Dialog? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null)
        dialog = Dialog(context, R.style.Loading_Dialog)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setContentView(view)
    }

    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun releaseDialog() {
        dialog = null

    }



}
