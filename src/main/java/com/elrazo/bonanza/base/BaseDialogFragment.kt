package com.elrazo.bonanza.base

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose content comes from getLayoutId(), with the title, buttons and cancel flag its
 * builder holds.
 */
abstract class BaseDialogFragment : DialogFragment() {

    private var builder: BaseDialogBuilder? = null

    abstract fun getLayoutId(): Int

    open fun bindView(v: View) {
    }

    open fun applyBuilder(builder: BaseDialogBuilder) {
        this.builder = builder
        isCancelable = builder.cancelable
    }

    // Recreated by the system (a rotation or a restored process), the fragment has no builder and
    // so no title or button actions: it closes instead of showing without them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (builder == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val v = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null)
        bindView(v)
        val b = builder
        return AlertDialog.Builder(requireContext()).setTitle(b?.title).setView(v).apply {
            b?.positiveText?.let { setPositiveButton(it) { _, _ -> b.positiveAction?.invoke() } }
            b?.negativeText?.let { setNegativeButton(it) { _, _ -> b.negativeAction?.invoke() } }
        }.create()
    }
}
