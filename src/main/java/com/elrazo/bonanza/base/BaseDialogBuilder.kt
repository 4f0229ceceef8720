package com.elrazo.bonanza.base

/**
 * Collects what a BaseDialogFragment shows; create() builds the fragment and hands it this builder.
 */
abstract class BaseDialogBuilder {
    var title: String? = null
    var positiveText: String? = null
    var positiveAction: (() -> Unit)? = null
    var negativeText: String? = null
    var negativeAction: (() -> Unit)? = null
    var cancelable: Boolean = true

    abstract fun build(): BaseDialogFragment

    fun setTitle(title: String): BaseDialogBuilder {
        this.title = title
        return this
    }

    fun setPositiveButton(text: String, action: () -> Unit): BaseDialogBuilder {
        positiveText = text
        positiveAction = action
        return this
    }

    fun setNegativeButton(text: String, action: () -> Unit): BaseDialogBuilder {
        negativeText = text
        negativeAction = action
        return this
    }

    fun setCancelable(cancelable: Boolean): BaseDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun create(): BaseDialogFragment = build().also { it.applyBuilder(this) }
}
