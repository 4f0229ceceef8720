package com.elrazo.bonanza.utils

import com.elrazo.bonanza.listener.SimpleListener
import com.kennyc.view.MultiStateView

/**
 * Switches a MultiStateView between its content, empty, error and loading states.
 */
object MultiStateUtils {

    fun toContent(view: MultiStateView?) {
        view?.viewState = MultiStateView.VIEW_STATE_CONTENT
    }

    fun toEmpty(view: MultiStateView?) {
        view?.viewState = MultiStateView.VIEW_STATE_EMPTY
    }

    fun toError(view: MultiStateView?) {
        view?.viewState = MultiStateView.VIEW_STATE_ERROR
    }

    fun toLoading(view: MultiStateView?) {
        view?.viewState = MultiStateView.VIEW_STATE_LOADING
    }

    fun showContent(view: MultiStateView?) = toContent(view)

    fun showContentView(view: MultiStateView?) = toContent(view)

    fun showEmpty(view: MultiStateView?) = toEmpty(view)

    fun showEmptyState(view: MultiStateView?) = toEmpty(view)

    fun showEmptyView(view: MultiStateView?) = toEmpty(view)

    fun setEmptyState(view: MultiStateView?) = toEmpty(view)

    fun showNoData(view: MultiStateView?) = toEmpty(view)

    fun showError(view: MultiStateView?) = toError(view)

    /**
     * A tap on the error or empty page (one that its own views do not take) reloads.
     */
    fun setReloadListener(view: MultiStateView?, listener: SimpleListener) {
        view?.setOnClickListener {
            val state = view.viewState
            if (state == MultiStateView.VIEW_STATE_ERROR || state == MultiStateView.VIEW_STATE_EMPTY) {
                listener.onAction()
            }
        }
    }
}

fun MultiStateView.toContent() = MultiStateUtils.toContent(this)

fun MultiStateView.toEmpty() = MultiStateUtils.toEmpty(this)
